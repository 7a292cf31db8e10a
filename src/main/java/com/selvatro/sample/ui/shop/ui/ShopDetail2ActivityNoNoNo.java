/*
 * Shows a shop product's detail screen for the id passed in the "extId" intent extra: it asks the
 * presenter for the product, builds three tabbed pages from it, and fetches the cart count 100 ms
 * later. Presenter replies come back through result(), which switches on the request name and
 * casts the data to the matching bean. A spec-choosing panel (rlChoose) is filled from a spec list
 * that is fetched only when first needed. Picks from that panel arrive as EventBus events and are
 * matched against the product's spec combinations to set price, stock, spec id and quantity.
 * mStyleFromType records which button opened the panel, so confirming either adds to the cart,
 * opens the buy-now confirm page, or just closes the panel.
 */
package com.selvatro.sample.ui.shop.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.shop.adapter.ShopStyleAdapter;
import com.selvatro.sample.ui.shop.bean.AddCarbean;
import com.selvatro.sample.ui.shop.bean.ShopCarListBean;
import com.selvatro.sample.ui.shop.bean.ShopCollectBean;
import com.selvatro.sample.ui.shop.bean.ShopDetailBean;
import com.selvatro.sample.ui.shop.bean.ShopFragmentInfo;
import com.selvatro.sample.ui.shop.bean.ShopStyleBean;
import com.selvatro.sample.ui.shop.bean.StyleSelectInfo;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.MPermissionUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;
import lib.view.layout.eventbus.ColorTrackTabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：商城商品详情
 */
@BindEventBus
public class ShopDetail2ActivityNoNoNo
        extends BaseActivity<IShopPresenter.View, IShopPresenter.Presenter>
        implements IShopPresenter.View {

    /**
     * Bound by ButterKnife.bind in init, so these views are usable only after init has run.
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_carnum)
    TextView tvCarnum;
    @BindView(R.id.ll_carnum_show)
    LinearLayout llCarnumShow;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_singleprice)
    TextView tvSingleprice;
    @BindView(R.id.tv_select_stylenum)
    TextView tvSelectStylenum;
    @BindView(R.id.tv_kucun)
    TextView tvKucun;
    @BindView(R.id.iv_select_shop)
    ImageView ivSelectShop;
    @BindView(R.id.rv_choosestyle)
    RecyclerView rvChoosestyle;
    @BindView(R.id.tab_layout)
    ColorTrackTabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rl_choose)
    RelativeLayout rlChoose;

    /**
     * Set in initTab and read by the pager adapter for both page count and tab titles.
     */
    private String[] mTitles;

    //商品详情ID
    private String extId = "0";

    /**
     * Mirrors the collect button's current look; each successful collect reply flips it, so the
     * same request both collects and uncollects.
     */
    private boolean isCollect = false;
    /**
     * Filled from the detail reply's service mobile in initValue; it stays empty until the detail
     * has loaded.
     */
    private String phoneNum = "";
    private ShopStyleAdapter adapter;
    /**
     * showStyle treats the selection as complete only when the number of stored picks equals this
     * count.
     */
    private int mStyleNum = 0; //参与计算的规格数量
    /**
     * Stays null until a spec reply arrives with a non-null spec info list; add, buy and select
     * check for null here to decide whether to fetch specs first.
     */
    private List<ShopStyleBean.DataBeanX.DataBean.GoodsSpecBean> mGoodsSpec = null; //商品对应规格表
    private boolean isHasStyle = false; //标记是否有规格
    /**
     * changeStyle keeps at most one pick per spec_id in this list.
     */
    private List<StyleSelectInfo> mStyleSelectInfo = new ArrayList<>(); //选定规格保存表
    /**
     * "0" means no spec combination has been resolved; the quantity buttons and both purchase
     * actions check for it.
     */
    private String mStyleID = "0"; //选定需要的规格ID
    /**
     * showStyle sets it to 1 when the resolved combination has stock, and the plus and minus
     * buttons keep it between 1 and mShopKc.
     */
    private int mShopNum = 0; //购物加减计数
    private int mShopKc = 0; //商品库存数量
    private int mStyleFromType = 0; // 0=仅选择规格，1=加入购物车，2=立即购买
    private ShopDetailBean.DataBeanX.DataBean mDetailData; //商品数据源

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public IShopPresenter.Presenter createPresenter() {
        // The presenter gets this activity's context; its replies return through createView's
        // view, which is this activity.
        return new ShopPresenterImpl(mContext);
    }

    @Override
    public IShopPresenter.View createView() {
        return this;
    }

    /**
     * Order matters: views must be bound before the top bar and adapter are set up, and before any
     * presenter reply touches them.
     */
    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        ButterKnife.bind(this);
        // A missing "extId" extra gives "", which replaces the "0" default.
        extId = getIntent().getExtras().getString("extId", "");
        initTopBar();
        initAdapter();
        getPresenter().requestShopDetailByID(extId);
        //延迟100毫秒请求购物车数量
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getPresenter().requestShopCarList(1);
            }
        }, 100);
    }

    /**
     * A transparent bar over the translucent status bar set in init; the back button closes the
     * screen.
     */
    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                // Called right after finishing so the exit slides out to the right instead of
                // using the default animation.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("商品详情");
    }

    //发生事件的EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        // EventCode.SHOP_SELECT_STYLE opens spec selection in the select-only mode.
        // EventCode.SHOP_SELECT_STYLE_DATA1 carries a single pick or unpick from the spec list.
        if (event != null) {
            // Switches on the event code; events carrying any other code are ignored.
            switch (event.getCode()) {
                case EventCode.SHOP_SELECT_STYLE:
                    //选择规格
                    mStyleFromType = 0;
                    // With no spec list loaded, the list is fetched first, and the
                    // "requestShopStyleByID" reply opens the panel itself.
                    if (mGoodsSpec == null || mGoodsSpec.size() <= 0) {
                        getPresenter().requestShopStyleByID(extId);
                        break;
                    }
                    rlChoose.setVisibility(View.VISIBLE);
                    break;
                case EventCode.SHOP_SELECT_STYLE_DATA1:
                    //点击选择规格回调
                    changeStyle((StyleSelectInfo) event.getData());
                    break;
            }
        }
    }

    //规格变更处理
    private void changeStyle(StyleSelectInfo mData) {
        // Type 1 replaces any earlier pick with the same spec_id and then appends the new one.
        // Type 2 removes that spec's pick. Any other type changes nothing and does not call
        // showStyle. Example: picking a color with spec_id 5 as red, then as blue, leaves only
        // blue stored for spec 5.
        switch (mData.getType()) {
            case 1:
                //选定
                int index = -1;
                for (int i = 0; i < mStyleSelectInfo.size(); i++) {
                    //此时选定只允许同一个条目只能存储一个数据
                    if (mData.getSpec_id() == mStyleSelectInfo.get(i).getSpec_id()) {
                        index = i;
                        break;
                    }
                }
                if (-1 != index) {
                    mStyleSelectInfo.remove(index);
                }
                mStyleSelectInfo.add(mData);
                showStyle();
                break;
            case 2:
                //取消
                int index1 = -1;
                for (int i = 0; i < mStyleSelectInfo.size(); i++) {
                    //此时选定只允许同一个条目只能存储一个数据
                    if (mData.getSpec_id() == mStyleSelectInfo.get(i).getSpec_id()) {
                        index1 = i;
                        break;
                    }
                }
                if (-1 != index1) {
                    mStyleSelectInfo.remove(index1);
                }
                showStyle();
                break;
        }
    }

    /**
     * Recomputes the price, stock, thumbnail and quantity shown after every pick change, and tells
     * the detail pages the current choice through a SHOP_DETAIL_NOTIVITY event.
     */
    private void showStyle() {
        //重新选择后处理
        if (mGoodsSpec == null) {
            return;
        }
        // An incomplete selection resets everything to product level: the product thumbnail, a
        // "min-max" price range, spec id "0", and stock and quantity 0.
        if (mStyleSelectInfo.size() != mStyleNum) {
            //重置规格状态
            AppUtils.loadGlideImageNoPlace(mContext, mDetailData.getThumb(), ivSelectShop);
            tvSingleprice.setText(mDetailData.getMin_price() + "-" + mDetailData.getMax_price());
            tvKucun.setText("请选择规格");
            tvSelectStylenum.setText("请选择规格");
            EventBusUtils.sendMessageEvent(EventCode.SHOP_DETAIL_NOTIVITY, new ShopFragmentInfo("" + mDetailData.getId(), "选择规格"));
            mStyleID = "0";
            mShopKc = 0;
            mShopNum = 0;
            tvNums.setText("" + mShopNum);
            return;
        }
        //此处进行排序//从小到大
        Collections.sort(mStyleSelectInfo, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                //return 正数时交换位置，负则不换
                int one = ((StyleSelectInfo) o1).getPosition();
                int two = ((StyleSelectInfo) o2).getPosition();
                return one - two;
            }
        });

        //查询目前规格字段信息
        String sid = "";
        int i;
        for (i = 0; i < mStyleSelectInfo.size(); i++) {
            sid += mStyleSelectInfo.get(i).getSpec_value_id() + "_";
        }
        // Drops the trailing "_" left by the loop.
        sid = sid.substring(0, sid.length() - 1);
        //查询对应使用的根据规格自定义信息
        int index = -1;
        // Linear search for the goods spec whose specs string equals the joined value ids.
        for (i = 0; i < mGoodsSpec.size(); i++) {
            if (sid.equals(mGoodsSpec.get(i).getSpecs())) {
                index = i;
                break;
            }
        }
        if (-1 != index) {
            AppUtils.loadGlideImageNoPlace(mContext, mGoodsSpec.get(index).getThumb(), ivSelectShop);
            tvSingleprice.setText(mGoodsSpec.get(index).getMarket_price());
            tvKucun.setText("库存：" + mGoodsSpec.get(index).getStock());
            tvSelectStylenum.setText("规格：" + mGoodsSpec.get(index).getTitle());
            EventBusUtils.sendMessageEvent(EventCode.SHOP_DETAIL_NOTIVITY, new ShopFragmentInfo("" + mDetailData.getId(), "已选择：" + mGoodsSpec.get(index).getTitle()));
            mStyleID = "" + mGoodsSpec.get(index).getId();
            mShopKc = mGoodsSpec.get(index).getStock();
            // With stock the quantity starts at 1; without stock it stays 0, so the add and buy
            // checks on mShopNum < 1 keep the panel open.
            if (mShopKc > 0) {
                mShopNum = 1;
                tvNums.setText("" + mShopNum);
            } else {
                mShopNum = 0;
                tvNums.setText("" + mShopNum);
            }
        } else {
            //重置规格状态
            AppUtils.loadGlideImageNoPlace(mContext, mDetailData.getThumb(), ivSelectShop);
            tvSingleprice.setText(mDetailData.getMin_price() + "-" + mDetailData.getMax_price());
            tvKucun.setText("库存：请选择规格");
            tvSelectStylenum.setText("规格：请选择规格");
            EventBusUtils.sendMessageEvent(EventCode.SHOP_DETAIL_NOTIVITY, new ShopFragmentInfo("" + mDetailData.getId(), "选择规格"));
            mStyleID = "0";
            mShopKc = 0;
            mShopNum = 0;
            tvNums.setText("" + mShopNum);
        }
    }

    /**
     * Builds the goods, detail and comment pages from the same detail data; it runs on each detail
     * reply and installs a new adapter every time.
     */
    protected void initTab(ShopDetailBean.DataBeanX.DataBean info) {
        mTitles = new String[]{"   商品   ", "   详情   ", "   评论   "};

        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(ShopDetailIndexFragment.newInstance(info));
        fragments.add(ShopDetailDetailFragment.newInstance(info));
        fragments.add(ShopDetailCommentFragment.newInstance(info));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from mTitles, so it must match the number of fragments added
                // above.
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        //缓存全部页面
        mViewPager.setOffscreenPageLimit(mTitles.length - 1);
        mTab.setupWithViewPager(mViewPager);
    }

    /**
     * description：初始化列表适配器
     */
    private void initAdapter() {
        // Sets up the spec list inside the choosing panel; nested scrolling is turned off on it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChoosestyle.setNestedScrollingEnabled(false);
        rvChoosestyle.setLayoutManager(layoutManager);

        // The adapter is given the event code that onEventBusResult routes to changeStyle.
        adapter = new ShopStyleAdapter(EventCode.SHOP_SELECT_STYLE_DATA1);
        rvChoosestyle.setAdapter(adapter);

        //添加空布局
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvChoosestyle, false));
    }

    /**
     * Handles the panel, the quantity stepper, the cart, collect, call and both purchase buttons.
     */
    @OnClick({R.id.iv_reduce, R.id.iv_add, R.id.tv_sure, R.id.ll_callservice, R.id.rl_choose, R.id.rl_shopcar, R.id.ll_collection, R.id.ll_addshopcar, R.id.ll_buynow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                //确定规格
                sureStyle();
                break;
            case R.id.rl_choose:
                rlChoose.setVisibility(View.GONE);
                break;
            case R.id.iv_reduce:
                // Quantity changes need a resolved spec first.
                if ("0".equals(mStyleID)) {
                    ToastUtils.showToastNormalStr("请选择规格");
                    break;
                }
                // While there is stock the quantity never drops below 1; with no stock it is
                // forced to 0.
                if (mShopKc > 0) {
                    if (mShopNum > 1) {
                        mShopNum--;
                        tvNums.setText("" + mShopNum);
                    }
                } else {
                    mShopNum = 0;
                    tvNums.setText("" + mShopNum);
                }
                break;
            case R.id.iv_add:
                if ("0".equals(mStyleID)) {
                    ToastUtils.showToastNormalStr("请选择规格");
                    break;
                }
                // Increments stop at the stock. Example: with stock 3 and quantity 3, a tap only
                // shows the out-of-stock toast.
                if (mShopKc > 0) {
                    if (mShopKc > mShopNum) {
                        mShopNum++;
                        tvNums.setText("" + mShopNum);
                    } else {
                        ToastUtils.showToastNormalStr("库存不足");
                    }
                } else {
                    mShopNum = 0;
                    tvNums.setText("" + mShopNum);
                }
                break;
            case R.id.rl_shopcar:
                //跳转至购物车
                AppUtils.openActivity(mContext, ShopCarListActivity.class);
                break;
            case R.id.ll_collection:
                //收藏商品
                getPresenter().requestShopCollectByID(extId);
                break;
            case R.id.ll_callservice:
                //拨打客服号码
                resultCellPhone(phoneNum);
                break;
            case R.id.ll_addshopcar:
                //加入购物车
                mStyleFromType = 1;
                // With specs not yet loaded, the spec reply takes over: it opens the panel, or, if
                // the reply has no data, calls sureStyle in this add mode.
                if (mGoodsSpec == null) {
                    getPresenter().requestShopStyleByID(extId);
                    break;
                }
                // A product with specs needs a chosen spec in stock and the current quantity, or the
                // panel opens. One without specs is added with quantity "1" and the default "0"
                // spec id.
                if (isHasStyle) {
                    //选择规格选项
                    if ("0".equals(mStyleID) || mShopNum < 1) {
                        rlChoose.setVisibility(View.VISIBLE);
                        break;
                    }
                    getPresenter().requestAddCarByID(extId,
                            mStyleID, "" + mShopNum, "1");
                    break;
                }
                // The current mStyleID is passed, which is "0" for a product without specs.
                getPresenter().requestAddCarByID(extId, mStyleID, "1", "");
                break;
            case R.id.ll_buynow:
                //立即购买
                mStyleFromType = 2;
                // Same lazy spec fetch as add-to-cart, with mStyleFromType 2 so that confirming
                // leads to the buy-now page.
                if (mGoodsSpec == null) {
                    getPresenter().requestShopStyleByID(extId);
                    break;
                }
                // Same flow as add-to-cart: buying a product that has specs needs a chosen spec in
                // stock first. Without specs the confirm page opens with a quantity of 1.
                if (isHasStyle) {
                    if ("0".equals(mStyleID) || mShopNum < 1) {
                        rlChoose.setVisibility(View.VISIBLE);
                        break;
                    }
                    openConfirmAty(mShopNum);
                    break;
                }
                openConfirmAty(1);
                break;
        }
    }

    /**
     * description：确定规格选择信息
     */
    private void sureStyle() {
        if (1 == mStyleFromType || 2 == mStyleFromType) {
            if (isHasStyle) {
                if ("0".equals(mStyleID)) {
                    ToastUtils.showToastNormalStr("选择规格");
                    return;
                }
                if (mShopNum < 1) {
                    ToastUtils.showToastNormalStr("选择数量");
                    return;
                }
                if (1 == mStyleFromType) {
                    getPresenter().requestAddCarByID(extId,
                            mStyleID, "" + mShopNum, "1");
                } else {
                    openConfirmAty(mShopNum);
                }
                rlChoose.setVisibility(View.GONE);
            } else {
                if (1 == mStyleFromType) {
                    getPresenter().requestAddCarByID(extId, mStyleID, "1", "");
                } else {
                    openConfirmAty(1);
                }
                rlChoose.setVisibility(View.GONE);
            }
        } else {
            rlChoose.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the product id, the current spec id, the quantity and the buy-now origin flag to
     * ShopConfirmfActivity in a Bundle.
     */
    private void openConfirmAty(int num) {
        Bundle bundle = new Bundle();
        bundle.putString("extID", extId);
        bundle.putString("extStyleID", mStyleID);
        bundle.putInt("extShopNum", num);
        bundle.putInt("extFrom", ShopConfirmfActivity.EXT_FROM_TYPE_BUY_NOW);
        AppUtils.openActivity(mContext, ShopConfirmfActivity.class, bundle);

    }

    /**
     * Lets the presenter bind its Rx streams to this activity's lifecycle through the base class's
     * bindToLifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestShopCollectByID":
                //详情收藏
                ShopCollectBean.DataBean collectData = (ShopCollectBean.DataBean) data;
                // Only a positive data value counts as success; the look toggles from the local
                // flag, not from anything in the reply.
                if (collectData != null && collectData.getData() > 0) {
                    //显示成功
                    if (!isCollect) {
                        isCollect = true;
                        ivCollection.setImageResource(R.mipmap.ic_collect_pressed);
                        tvCollection.setText("已收藏");
                    } else {
                        isCollect = false;
                        ivCollection.setImageResource(R.mipmap.ic_collect_normal);
                        tvCollection.setText("收藏");
                    }
                }
                break;
            case "requestAddCarByID":
                //添加购物车提交结果
                AddCarbean.DataBean adshopsData = (AddCarbean.DataBean) data;
                // On success the app shows a toast and opens the cart list.
                if (adshopsData != null && adshopsData.getData() > 0) {
                    ToastUtils.showToastSuccessStr("加入购入车成功！");
                    AppUtils.openActivity(mContext, ShopCarListActivity.class);
                }
                break;
            case "requestShopStyleByID":
                //请求商品规格
                ShopStyleBean.DataBeanX styleData = (ShopStyleBean.DataBeanX) data;
                // Whenever the reply has data the panel opens. The spec fields are set only when
                // the spec info list is non-null, so otherwise mGoodsSpec stays null and the next
                // tap fetches again.
                if (styleData != null
                        && styleData.getData() != null) {
                    rlChoose.setVisibility(View.VISIBLE);
                    if (styleData.getData().getSpec_info_list() != null) {
                        mGoodsSpec = styleData.getData().getGoods_spec();
                        mStyleNum = styleData.getData().getSpec_info_list().size();
                        // An empty spec info list marks the product as having no specs, so the
                        // purchase paths skip the spec checks.
                        isHasStyle = mStyleNum > 0;
                        // Replaces the adapter's loading empty view with the spec groups.
                        adapter.setNewData(styleData.getData().getSpec_info_list());
                    }
                } else {
                    // With no spec data, sureStyle finishes the pending action as a product
                    // without specs, or just hides the panel in mode 0.
                    sureStyle();
                }
                break;
            case "requestShopCarList":
                //请求购物车列表数量
                ShopCarListBean.DataBeanXX carData = (ShopCarListBean.DataBeanXX) data;
                if (carData != null
                        && carData.getData() != null) {
                    // The badge shows only for a positive total; INVISIBLE keeps its space in the
                    // layout.
                    if (carData.getData().getTotal() > 0) {
                        tvCarnum.setText("" + carData.getData().getTotal());
                        llCarnumShow.setVisibility(View.VISIBLE);
                    } else {
                        tvCarnum.setText("0");
                        llCarnumShow.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case "requestShopDetailByID":
                //商品详情
                ShopDetailBean.DataBeanX bean = (ShopDetailBean.DataBeanX) data;
                // A null bean or null data leaves the screen unchanged.
                if (bean != null
                        && bean.getData() != null) {
                    //商品数据展示内容初始化
                    initValue(bean.getData());
                    initTab(bean.getData());
                    // mDetailData is stored here; showStyle later takes the thumbnail and price
                    // range from it when resetting.
                    mDetailData = bean.getData();
                    tvSingleprice.setText(mDetailData.getMin_price() + "-" + mDetailData.getMax_price());
                    tvKucun.setText("请选择规格");
                    tvSelectStylenum.setText("请选择规格");
                }
                break;
        }
    }

    /**
     * Sets the service phone number and the initial collect state from the detail data.
     */
    private void initValue(ShopDetailBean.DataBeanX.DataBean info) {
        //客服电话
        phoneNum = info.getService_mobile();
        //是否收藏商品
        if (info.getIs_collection() > 0) {
            isCollect = true;
            ivCollection.setImageResource(R.mipmap.ic_collect_pressed);
            tvCollection.setText("已收藏");
        } else {
            isCollect = false;
            ivCollection.setImageResource(R.mipmap.ic_collect_normal);
            tvCollection.setText("收藏");
        }
    }

    /**
     * 拨电话功能
     *
     * @param phoneNum 电话号码
     */
    private void resultCellPhone(final String phoneNum) {
        try {
            int permissonCode = 1;
            MPermissionUtils.requestPermissionsResult(this, permissonCode, new String[]{Manifest.permission.CALL_PHONE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            //触摸拨打电话
                            SweetDialogUtils.showDialog(mContext,
                                    "拨打电话",
                                    "是否立即联系客服？",
                                    "拨打",
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        // The lint check is suppressed because this click is
                                        // reached only from the permission-granted callback.
                                        @SuppressLint("MissingPermission")
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                                    .parse("tel:"
                                                            + phoneNum));
                                            startActivity(intent);
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    });
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(mContext);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
