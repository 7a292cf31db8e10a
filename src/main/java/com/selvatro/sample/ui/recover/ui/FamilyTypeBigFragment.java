/*
 * Lets the user pick bulky recycling items from a three-column grid of categories, and below it
 * either that category's option list or a free-text field, then publishes the picks as one
 * comma-joined string on the event bus. The category list arrives through result after a delayed
 * presenter request, and result preselects the first category and forwards the default door sign.
 * Tapping an option toggles a (category id, option id) entry in mSelectBigInfo. Both option taps
 * and edits to the custom field rebuild and resend the summary from that list plus the field's
 * text, while pid, isOther and isCollapsed hold the category and panel state that show uses.
 */
package com.selvatro.sample.ui.recover.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseFragment;
import com.selvatro.sample.ui.recover.adapter.FamilyBigSizeAdapter;
import com.selvatro.sample.ui.recover.adapter.FamilyBigTypeAdapter;
import com.selvatro.sample.ui.recover.bean.RecoverListBean;
import com.selvatro.sample.ui.recover.bean.SelectBigInfo;
import com.selvatro.sample.ui.recover.presenter.IRecoverPresenter;
import com.selvatro.sample.ui.recover.presenter.RecoverPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.views.MyViewPager;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;

/**
 * 居家上门：大件类型选择
 */
@SuppressLint("ValidFragment")
public class FamilyTypeBigFragment extends BaseFragment<IRecoverPresenter.View, IRecoverPresenter.Presenter> implements IRecoverPresenter.View {

    @BindView(R.id.rel_type)
    RecyclerView rvTypeList;
    @BindView(R.id.rel_size)
    RecyclerView rvSizeList;
    private FamilyBigTypeAdapter mTypeAdapter;
    private FamilyBigSizeAdapter mSizeAdapter;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    //当前选中的大类ID
    public String pid = "";
    //数据
    private List<RecoverListBean.DataBeanX.DataBean.CatelistBean> mData = new ArrayList<>();
    //选择大类
    public List<SelectBigInfo> mSelectBigInfo = new ArrayList<>();

    //是否收起状态
    private boolean isCollapsed = true;
    /**
     * This is null when the system recreates the fragment through the no-argument constructor, and
     * init checks for that before using it.
     */
    private MyViewPager mViewPager;

    //其它输入框
    @BindView(R.id.et_custom)
    public EditText etCustom;

    @BindView(R.id.rl_other)
    RelativeLayout rlOther;
    /**
     * Set from the current category's is_fill; when that is 1, the expanded panel shows the custom
     * text field instead of the option list.
     */
    private boolean isOther = false;
    public String mOtherPid = "";

    @SuppressLint("ValidFragment")
    public FamilyTypeBigFragment(MyViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    // Used by the system when it recreates the fragment; there is no pager then.
    public FamilyTypeBigFragment() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_family_type_big;
    }

    @Override
    public IRecoverPresenter.Presenter createPresenter() {//创建持有的Presenter对象
        return new RecoverPresenterImpl(mContext);
    }

    @Override
    public IRecoverPresenter.View createView() {//返回实现IBaseView接口的对象
        return this;
    }

    @Override
    public void init() {
        //绑定控件
        ButterKnife.bind(this, viewRoot);
        AppUtils.closeInputKey(getActivity());

        //绑定当前Fragment对应的控件
        if (mViewPager != null) {
            // Registers this fragment's root view with the pager for position 1.
            mViewPager.setObjectForPosition(viewRoot, 1);
        }
        //大类Adapter
        initTypeAdapter();
        //规格Adapter
        initSizeAdapter();

        //已登录时延迟请求数据
        if (AppUtils.isLogin(mContext)) {
            // The list is requested only when the user is logged in, after a 2 second delay;
            // otherwise both lists keep showing their loading views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPresenter().requestRecycleList(2);
                }
            }, 2000);
        }

        //监听输入变化
        etCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds the summary from the current selections and the field's
                // trimmed text, so clearing the field drops it from the next event.
                proSelectData("其它：" + s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 处理选择数据
     *
     * @param pid id
     * @param id
     */
    private void proSelectData(String pid, String id, String remark) {

        // Looks for an entry with the same category and option, and a match means the option was
        // already picked. For example, tapping option 5 under category 2 once adds ("2","5"), and
        // tapping it again removes it. Entries from other categories stay, so picks build up
        // across categories.
        int index = -1;
        for (int i = 0; i < mSelectBigInfo.size(); i++) {
            if (pid.equals(mSelectBigInfo.get(i).getPid())
                    && id.equals(mSelectBigInfo.get(i).getId())) {
                index = i;
                break;
            }
        }

        if (-1 != index) {
            mSelectBigInfo.remove(index);
        } else {
            mSelectBigInfo.add(new SelectBigInfo(pid, id, remark));
        }
        // The summary is resent after every toggle, removals included, so listeners get the
        // current full selection.
        proSelectData(remark);
    }

    /**
     * Joins every selected remark and then the trimmed custom text with commas, and sends the
     * result as SELECT_RECOVER_BIG. For example, remarks "a" and "b" with custom text "c" give
     * "a,b,c". The trailing comma is cut off, and an empty selection sends "".
     */
    private void proSelectData(String remark) {
        String str = "";
        for (int i = 0; i < mSelectBigInfo.size(); i++) {
            str += mSelectBigInfo.get(i).getRemark() + ",";
        }

        String re = etCustom.getText().toString().trim();
        if (!TextUtils.isEmpty(re))
            str += re + ",";

        if (!TextUtils.isEmpty(str)) {
            // Cutting the last character removes the comma that follows the final part.
            EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_BIG, str.substring(0, str.length() - 1));
        } else {
            EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_BIG, "");
        }
    }


    /**
     * 初始化大类Adapter
     */
    private void initTypeAdapter() {
        // GridLayoutManager extends LinearLayoutManager, so the vertical orientation applies to a
        // grid of 3 columns.
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTypeList.setNestedScrollingEnabled(false);
        rvTypeList.setLayoutManager(layoutManager);

        mTypeAdapter = new FamilyBigTypeAdapter();

        rvTypeList.setAdapter(mTypeAdapter);
        mTypeAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvTypeList, false));
        //条目点击监听
        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //设置选中
                mTypeAdapter.setIndex(position);
                // Changing category replaces the option list but keeps earlier picks in
                // mSelectBigInfo.
                pid = mData.get(position).getId() + "";
                mOtherPid = pid;
                isOther = 1 == mData.get(position).getIs_fill();
                // show(false) expands the panel, so a category tap opens its options or its custom
                // field right away.
                show(false);
                mSizeAdapter.setNewData(mData.get(position).getOptions());
            }
        });
    }

    /**
     * 初始化规格Adapter
     */
    private void initSizeAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSizeList.setNestedScrollingEnabled(false);
        rvSizeList.setLayoutManager(layoutManager);

        mSizeAdapter = new FamilyBigSizeAdapter();

        rvSizeList.setAdapter(mSizeAdapter);
        mSizeAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvSizeList, false));
        //条目点击监听
        mSizeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //设置选中
                mSizeAdapter.setIndex(position);
                // The stored remark joins the option's recycle_options, unit and recycle_title
                // with no separators, and the entry is keyed by the current pid and the option id.
                RecoverListBean.DataBeanX.DataBean.CatelistBean.OptionsBean info = (RecoverListBean.DataBeanX.DataBean.CatelistBean.OptionsBean) adapter.getItem(position);
                //处理选中数据
                proSelectData(pid, info.getId() + "", info.getRecycle_options() + info.getUnit() + info.getRecycle_title());
            }
        });
    }

    /**
     * 绑定生命周期
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    /**
     * 请求结果的数据传递
     *
     * @param actionCode 区分不同的请求结果
     * @param data       获取的结果
     */
    @Override
    public void result(String actionCode, Object data) {
        switch (actionCode) {
            case "requestRecycleList":
                RecoverListBean.DataBeanX bean = (RecoverListBean.DataBeanX) data;
                if (null != bean) {
                    if (null != bean.getData() && null != bean.getData().getCatelist()) {
                        // mData is replaced together with the grid's data, so the click handler
                        // reads positions from the same list the grid shows.
                        mData = bean.getData().getCatelist();
                        mTypeAdapter.setNewData(mData);
                        if (null != mData && mData.size() > 0) {
                            //默认选中第一条
                            mTypeAdapter.setIndex(0);
                            pid = mData.get(0).getId() + "";
                            mOtherPid = pid;
                            isOther = 1 == mData.get(0).getIs_fill();
                            // Unlike a category tap, the default first selection starts collapsed,
                            // so neither the options nor the custom field is visible until the
                            // arrow is tapped.
                            show(true);
                            mSizeAdapter.setNewData(mData.get(0).getOptions());
                        }
                    }
                    //直接传递数据
                    if (null != bean.getData() && null != bean.getData().getDefaultInfo()) {
                        // door_sign from the default info is forwarded as SELECT_RECOVER_DOOR,
                        // whether or not a catelist was present.
                        EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_DOOR, bean.getData().getDefaultInfo().getDoor_sign());
                    }
                }
                break;
        }
    }

    @OnClick(R.id.iv_more)
    public void onViewClicked() {
        // The arrow flips between collapsed and expanded, and show also swaps the arrow icon.
        show(!isCollapsed);
    }

    private void show(boolean collapse) {
        isCollapsed = collapse;
        // When expanded, exactly one of the option list and the custom field is shown, chosen by
        // isOther; when collapsed, both are hidden.
        if (!isCollapsed) {
            ivMore.setImageResource(R.mipmap.ic_blueup);
            if (isOther) {
                rvSizeList.setVisibility(View.GONE);
                rlOther.setVisibility(View.VISIBLE);
            } else {
                rvSizeList.setVisibility(View.VISIBLE);
                rlOther.setVisibility(View.GONE);
            }
        } else {
            ivMore.setImageResource(R.mipmap.ic_bluedown);
            rvSizeList.setVisibility(View.GONE);
            rlOther.setVisibility(View.GONE);
        }
    }
}
