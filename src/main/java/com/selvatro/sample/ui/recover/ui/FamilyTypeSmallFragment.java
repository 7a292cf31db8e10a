/*
 * Lets the user pick a small recyclable category from a bottom sheet, type an amount and, for some
 * categories, a custom name, and sends a one-line summary on the event bus under
 * SELECT_RECOVER_SMALL. The category list comes from the presenter's requestRecycleList, which
 * init asks for 1.2 s after setup and only when logged in, and result stores it in mData. Picking
 * a sheet item sets the shared fields id, title, unit, fillmemo and siglePrice, which both text
 * watchers read. Each edit re-sends the summary, or an empty string while something is missing, so
 * listeners always hold the latest state.
 */
package com.selvatro.sample.ui.recover.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseFragment;
import com.selvatro.sample.ui.recover.bean.RecoverListBean;
import com.selvatro.sample.ui.recover.presenter.IRecoverPresenter;
import com.selvatro.sample.ui.recover.presenter.RecoverPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.views.MyViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import io.reactivex.ObservableTransformer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;

/**
 * The lint suppression lets the fragment keep a constructor with an argument that holds the pager.
 */
@SuppressLint("ValidFragment")
public class FamilyTypeSmallFragment extends BaseFragment<IRecoverPresenter.View, IRecoverPresenter.Presenter> implements IRecoverPresenter.View {

    //小件回收
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.et_weight)
    public EditText etWeight;

    @BindView(R.id.rl_other)
    RelativeLayout rlOther;
    @BindView(R.id.et_custom)
    public EditText etCustom;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Stays empty until a sheet item is picked, and both watchers send only empty strings until
     * then; it then holds the item id as a decimal string.
     */
    public String id="";
    public String title="";
    private String unit="";
    public String customTitle="";
    /**
     * Copy of the picked item's is_fill: 0 means a priced item with an estimate, any other value
     * shows the custom-name row and a negotiated-price summary.
     */
    public int fillmemo=0;

    /**
     * Set only when an item with is_fill 0 is picked; picking another kind leaves the old value in
     * place.
     */
    private double siglePrice=0.0;

    /**
     * Replaced as a whole by result; until the list arrives the sheet opens with no items.
     */
    private List<RecoverListBean.DataBeanX.DataBean.CatelistBean> mData = new ArrayList<>();
    private MyViewPager mViewPager;

    public FamilyTypeSmallFragment(MyViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    /**
     * Used by the system when it recreates the fragment; there is no pager then.
     */
    public FamilyTypeSmallFragment() {
    }

    /**
     * Clears only the shown label; id, title and the other selection fields keep their values.
     */
    public void initData() {
        tvType.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_family_type_small;
    }

    @Override
    public IRecoverPresenter.Presenter createPresenter() {
        return new RecoverPresenterImpl(mContext);
    }

    @Override
    public IRecoverPresenter.View createView() {
        return this;
    }

    @Override
    public void init() {
        // Binding must come first, since every step below uses the bound views.
        ButterKnife.bind(this, viewRoot);
        AppUtils.closeInputKey(getActivity());
        // The pager is null when the system used the empty constructor, so page registration is
        // skipped then.
        if (mViewPager != null) {
            mViewPager.setObjectForPosition(viewRoot, 0);
        }

        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(id)){
                    EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_SMALL, "");
                    return;
                }

                if(TextUtils.isEmpty(s)){
                    EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_SMALL, "");
                    return;
                }

                // When fillmemo is 0 the item has a fixed price, and the estimate is weight times
                // siglePrice, worked out in decimal. For example, 2.5 at a price of 0.4 gives 1.0.
                // The leading "0" lets a weight begun with its point, such as a lone ".", count as
                // 0 until it is typed on.
                if(fillmemo==0){
                    EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_SMALL, title+etWeight.getText().toString()+unit+"，预计"+new BigDecimal("0"+etWeight.getText().toString()).multiply(BigDecimal.valueOf(siglePrice)).doubleValue()+"低碳金");
                    return;
                }else if(!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(customTitle)){
                    EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_SMALL, customTitle+etWeight.getText().toString()+unit+"，现场议价");
                    return;
                } else {
                    EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_SMALL, "");
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept as typed, including empty, so the weight watcher sees the same value.
                customTitle=s.toString();
                if(TextUtils.isEmpty(id)||TextUtils.isEmpty(customTitle)){
                    EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_SMALL, "");
                    return;
                }else{
                    // The weight is not checked here, so the summary can carry an empty amount.
                    EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_SMALL, customTitle+etWeight.getText().toString()+unit+"，现场议价");
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only logged-in users load the list; page 1 is asked for 1200 ms after init.
        if (AppUtils.isLogin(mContext)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPresenter().requestRecycleList(1);
                }
            }, 1200);
        }
    }

    /**
     * Both rows open the same category sheet.
     */
    @OnClick({R.id.rl_tips, R.id.rl_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tips:
            case R.id.rl_type:
                showRecoverSmallReamrk();
                break;
        }
    }

    /**
     * 选择小件品类价格
     */
    private void showRecoverSmallReamrk() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        builder.setTitle("小件可回收物指导价格");
        // Items are added in mData order, so the clicked position indexes mData directly in the
        // listener below.
        for (int i = 0; i < mData.size(); i++) {
            builder.addItem(mData.get(i).getRecycle_name(), mData.get(i).getIntro(),Color.parseColor("#f9693d"));
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // These fields are read later by the watchers, so they are all set before any
                // summary is sent.
                title=mData.get(position).getRecycle_name();
                tvType.setText(title);
                unit=mData.get(position).getUnit();
                tvUnit.setText(unit);
                id=mData.get(position).getId()+"";
                fillmemo=mData.get(position).getIs_fill();

                if(mData.get(position).getIs_fill()==0){
                    rlOther.setVisibility(View.GONE);
                    // The price arrives as a string and is parsed here; it feeds the estimate
                    // below and in the weight watcher.
                    siglePrice=Double.valueOf(mData.get(position).getRecycle_price());
                    if(TextUtils.isEmpty(etWeight.getText().toString().trim())){
                        EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_SMALL, "");
                    }else{
                        // Same estimate as the weight watcher, so picking a new category with an
                        // amount already typed updates it at once; an amount of 3 at a price of
                        // 0.5 gives 1.5.
                        EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_SMALL, title+etWeight.getText().toString()+unit+"，预计"+new BigDecimal("0"+etWeight.getText().toString()).multiply(BigDecimal.valueOf(siglePrice)).doubleValue()+"低碳金");
                    }
                }else{
                    rlOther.setVisibility(View.VISIBLE);
                    // Reads the custom field directly rather than customTitle, and needs both it
                    // and the amount.
                    if(TextUtils.isEmpty(etWeight.getText().toString().trim())||TextUtils.isEmpty(etCustom.getText().toString())){
                        EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_SMALL, "");
                    }else{
                        EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_SMALL, etCustom.getText().toString()+etWeight.getText().toString()+unit+"，现场议价");
                    }
                }
                // The sheet closes only after the summary has been sent.
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestRecycleList":
                // If the response lacks a category list, mData keeps its earlier contents.
                RecoverListBean.DataBeanX mBean = (RecoverListBean.DataBeanX) data;
                if (mBean != null) {
                    if (mBean.getData() != null && mBean.getData().getCatelist() != null) {
                        mData = mBean.getData().getCatelist();
                    }
                    if (mBean.getData() != null && mBean.getData().getDefaultInfo() != null) {
                        // SELECT_RECOVER_DOOR forwards the default door sign to other listeners.
                        EventBusUtils.sendMessageEvent(EventCode.SELECT_RECOVER_DOOR, mBean.getData().getDefaultInfo().getDoor_sign());
                    }
                }
                break;
        }
    }
}
