/*
 * Shows one product's detail screen and lets the user pick a spec, set a quantity, add the product
 * to the cart or buy it now. init reads the product id from the intent and asks the presenter for
 * the detail, and for the cart count when logged in; every presenter reply comes back through
 * result, keyed by the action name. Spec groups fetched by requestShopStyleByID fill a
 * RecyclerView inside the rlChoose overlay. Each value the user taps there returns as an EventBus
 * event, which changeStyle and showStyle turn into a spec key, price, stock and quantity. These
 * fields are shared by the click handlers, sureStyle and openConfirmAty, so the detail reply must
 * arrive before spec selection runs, because showStyle reads mDetailData.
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
import com.selvatro.sample.ui.login.ui.LoginActivity;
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
 * 商品详情
 */
@BindEventBus
public class ShopDetailActivity extends BaseActivity<IShopPresenter.View, IShopPresenter.Presenter> implements IShopPresenter.View {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.iv_select_shop)
    ImageView ivSelectShop;
    @BindView(R.id.tv_singleprice)
    TextView tvSingleprice;
    @BindView(R.id.tv_kucun)
    TextView tvKucun;
    @BindView(R.id.tv_select_stylenum)
    TextView tvSelectStylenum;
    @BindView(R.id.tab_layout)
    ColorTrackTabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rv_choosestyle)
    RecyclerView rvChoosestyle;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.rl_choose)
    RelativeLayout rlChoose;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_carnum)
    TextView tvCarnum;
    @BindView(R.id.ll_carnum_show)
    LinearLayout llCarnumShow;

    private ShopStyleAdapter adapter;
    /**
     * Holds the product id sent with every presenter request; init overwrites it from the intent,
     * using an empty string when the "extId" key is absent.
     */
    private String extId = "0";
    /**
     * Supplies both the page count and the tab titles for the pager adapter, so the fragment list
     * built in initTab must have the same length.
     */
    private String[] mTitles;
    /**
     * Starts from the detail's is_collection value and is flipped on each successful collect
     * reply.
     */
    private boolean isCollect = false;
    /**
     * Stays empty until the detail reply sets it; it is appended to "tel:" when placing a call.
     */
    private String phoneNum = "";
    /**
     * Number of spec groups in the last spec reply; a selection counts as complete only when
     * mStyleSelectInfo holds exactly this many entries.
     */
    private int mStyleNum = 0;

    /**
     * Assigned when the detail reply arrives; showStyle and the spec reply read its id, thumb and
     * price range, so they depend on that reply arriving first.
     */
    private ShopDetailBean.DataBeanX.DataBean mDetailData;//商品详情
    /**
     * Stays null until a spec reply with a spec_info_list arrives; the add and buy handlers treat
     * null as "specs not fetched yet" and request them.
     */
    private List<ShopStyleBean.DataBeanX.DataBean.GoodsSpecBean> mGoodsSpec = null;
    /**
     * True only when the spec reply listed at least one spec group; it decides whether a concrete
     * spec id is required before adding or buying.
     */
    private boolean isHasStyle = false;
    /**
     * Holds the chosen value for each spec group, with at most one entry per spec_id because
     * changeStyle removes any earlier entry for the same group.
     */
    private List<StyleSelectInfo> mStyleSelectInfo = new ArrayList<>();
    /**
     * "0" means no full spec combination is matched; the reduce, add and sure paths block on it
     * when the product has spec groups.
     */
    private String mStyleID = "0";//规格ID
    /**
     * Starts at 1 and is reset by showStyle to 1 or 0 depending on the matched stock.
     */
    private int mShopNum = 1;//商品数量
    /**
     * Upper bound for mShopNum; it comes from the detail total for products without options and
     * from the matched spec otherwise.
     */
    private int mShopKc = 0;//商品库存

    /**
     * 0 means the chooser was opened only to view, 1 means add-to-cart and 2 means buy-now;
     * sureStyle branches on it when the user confirms.
     */
    private int mStyleFromType = 0;//规格选择来源

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public IShopPresenter.Presenter createPresenter() {
        return new ShopPresenterImpl(mContext);
    }

    @Override
    public IShopPresenter.View createView() {
        return this;
    }

    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        ButterKnife.bind(this);
        // The launching intent must carry an extras bundle, since getExtras() is dereferenced
        // directly.
        extId = getIntent().getExtras().getString("extId", "");

        initTopBar();
        initAdapter();
        //请求网络数据
        getPresenter().requestShopDetailByID(extId);

        // The cart-count request is posted with a 100 ms delay and is skipped for guests; its
        // reply updates the badge in result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isLogin(mContext)) {
                    getPresenter().requestShopCarList(1);//获取购物车总数
                }
            }
        }, 100);
    }

    /**
     * 头部设置
     */
    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // The back button finishes the screen and plays a slide-out-right animation instead of the
        // default transition.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("商品详情");
    }

    /**
     * Runs on the main thread, so the handler may change view visibility and text directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        if (null != event) {
            // EventCode.SHOP_SELECT_STYLE opens the spec chooser as a plain view, clearing the
            // add/buy source so tv_sure only closes it; specs are fetched once and the chooser is
            // shown again from the cached list afterwards. EventCode.SHOP_SELECT_STYLE_DATA1
            // carries a StyleSelectInfo from the spec adapter.
            switch (event.getCode()) {
                case EventCode.SHOP_SELECT_STYLE:
                    mStyleFromType = 0;
                    if (null != mGoodsSpec && mGoodsSpec.size() > 0) {
                        rlChoose.setVisibility(View.VISIBLE);
                    } else {
                        getPresenter().requestShopStyleByID(extId);
                    }
                    break;
                case EventCode.SHOP_SELECT_STYLE_DATA1:
                    changeStyle((StyleSelectInfo) event.getData());
                    break;
            }
        }
    }

    /**
     * 处理规格选择
     *
     * @param mData
     */
    private void changeStyle(StyleSelectInfo mData) {
        // Type 1 selects a value: any entry for the same spec group is dropped and the new one
        // appended, e.g. {spec 3 → value 10} plus a tap on spec 3 value 11 gives {spec 3 → value
        // 11}. Type 2 deselects by removing that group's entry. Other types are ignored, and both
        // handled types end in showStyle.
        switch (mData.getType()) {
            case 1:
                int teml_pos = -1;
                for (int i = 0; i < mStyleSelectInfo.size(); i++) {
                    if (mData.getSpec_id() == mStyleSelectInfo.get(i).getSpec_id()) {
                        teml_pos = i;
                        break;
                    }
                }
                if (-1 != teml_pos) {
                    mStyleSelectInfo.remove(teml_pos);
                }
                mStyleSelectInfo.add(mData);
                showStyle();
                break;
            case 2:
                int teml_pos1 = -1;
                for (int i = 0; i < mStyleSelectInfo.size(); i++) {
                    if (mData.getSpec_id() == mStyleSelectInfo.get(i).getSpec_id()) {
                        teml_pos1 = i;
                        break;
                    }
                }
                if (-1 != teml_pos1) {
                    mStyleSelectInfo.remove(teml_pos1);
                }
                showStyle();
                break;
        }
    }

    /**
     * 展示价格库存
     */
    private void showStyle() {
        // Does nothing until the spec list has been fetched.
        if (null != mGoodsSpec) {
            // Looks up a concrete spec only when every group has a selected value; otherwise it
            // falls to the final branch, which shows the price range and clears the spec id.
            if (mStyleSelectInfo.size() == mStyleNum) {
                // Sorting by group position makes the key follow the order of the groups rather
                // than the order in which the user tapped them.
                Collections.sort(mStyleSelectInfo, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        int one = ((StyleSelectInfo) o1).getPosition();
                        int two = ((StyleSelectInfo) o2).getPosition();
                        return one - two;
                    }
                });
                // Joins the value ids with underscores and strips the trailing one, e.g. positions
                // 0 and 1 holding values 12 and 35 give "12_35_" and then "12_35", which must
                // equal a goods spec's specs string.
                String sid = "";
                for (int i = 0; i < mStyleSelectInfo.size(); i++) {
                    sid += mStyleSelectInfo.get(i).getSpec_value_id() + "_";
                }
                sid = sid.substring(0, sid.length() - 1);
                int temp_style_pos = -1;
                // A linear search takes the first goods spec whose key matches; if none matches,
                // the index stays -1.
                for (int i = 0; i < mGoodsSpec.size(); i++) {
                    if (sid.equals(mGoodsSpec.get(i).getSpecs())) {
                        temp_style_pos = i;
                        break;
                    }
                }
                // On a match, the thumb, price, stock and title come from that spec, the home
                // screen is told the chosen title, and the quantity resets to 1 when stock is
                // positive or to 0 when it is sold out.
                if (-1 != temp_style_pos) {
                    AppUtils.loadGlideImageNoPlace(mContext, mGoodsSpec.get(temp_style_pos).getThumb(), ivSelectShop);
                    tvSingleprice.setText(mGoodsSpec.get(temp_style_pos).getMarket_price());
                    tvKucun.setText("库存：" + mGoodsSpec.get(temp_style_pos).getStock());
                    tvSelectStylenum.setText("规格：" + mGoodsSpec.get(temp_style_pos).getTitle());
                    //告知首页购物选中信息
                    EventBusUtils.sendMessageEvent(EventCode.SHOP_DETAIL_NOTIVITY, new ShopFragmentInfo("" + mDetailData.getId(), "已选择：" + mGoodsSpec.get(temp_style_pos).getTitle()));
                    mStyleID = "" + mGoodsSpec.get(temp_style_pos).getId();
                    mShopKc = mGoodsSpec.get(temp_style_pos).getStock();
                    if (mShopKc > 0) {
                        mShopNum = 1;
                        tvNums.setText("" + mShopNum);
                    } else {
                        mShopNum = 0;
                        tvNums.setText("" + mShopNum);
                    }
                } else {
                    AppUtils.loadGlideImageNoPlace(mContext, mDetailData.getThumb(), ivSelectShop);
                    tvSingleprice.setText(mDetailData.getMin_price() + "-" + mDetailData.getMax_price());
                    tvKucun.setText("库存：请选择规格");
                    tvSelectStylenum.setText("规格：请选择规格");
                    //告知首页购物选中信息
                    EventBusUtils.sendMessageEvent(EventCode.SHOP_DETAIL_NOTIVITY, new ShopFragmentInfo("" + mDetailData.getId(), "选择规格"));
                    mStyleID = "0";
                    mShopKc = 0;
                    mShopNum = 0;
                    tvNums.setText("" + mShopNum);
                }
            } else {
                AppUtils.loadGlideImageNoPlace(mContext, mDetailData.getThumb(), ivSelectShop);
                tvSingleprice.setText(mDetailData.getMin_price() + "-" + mDetailData.getMax_price());
                tvKucun.setText("请选择规格");
                tvSelectStylenum.setText("请选择规格");
                //告知首页购物选中信息
                EventBusUtils.sendMessageEvent(EventCode.SHOP_DETAIL_NOTIVITY, new ShopFragmentInfo("" + mDetailData.getId(), "选择规格"));
                mStyleID = "0";
                mShopKc = 0;
                mShopNum = 0;
                tvNums.setText("" + mShopNum);
            }
        }
    }

    /**
     * 动态 ViewPage + Fragment
     */
    protected void initTab(final ShopDetailBean.DataBeanX.DataBean info) {
        // The padded titles match the three fragments added below, in the same order.
        mTitles = new String[]{"   商品   ", "   详情   ", "   评论   "};

        // The fragments are created once and held in this list, so getItem always returns the same
        // instance for a position.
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
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // An offscreen limit of length minus one (2 here) keeps all three pages alive when the
        // user swipes between them.
        mViewPager.setOffscreenPageLimit(mTitles.length - 1);
        mTab.setupWithViewPager(mViewPager);

    }

    /**
     * 规格选择器
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChoosestyle.setNestedScrollingEnabled(false);
        rvChoosestyle.setLayoutManager(layoutManager);
        // The adapter is built with SHOP_SELECT_STYLE_DATA1, the code onEventBusResult routes to
        // changeStyle.
        adapter = new ShopStyleAdapter(EventCode.SHOP_SELECT_STYLE_DATA1);
        rvChoosestyle.setAdapter(adapter);
    }

    @OnClick({R.id.tv_sure, R.id.rl_choose, R.id.iv_reduce, R.id.iv_add, R.id.rl_shopcar,
            R.id.ll_collection, R.id.ll_callservice, R.id.ll_addshopcar, R.id.ll_buynow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                sureStyle();
                break;
            // Tapping the overlay background closes the chooser without changing the selection.
            case R.id.rl_choose:
                rlChoose.setVisibility(View.GONE);
                break;
            // When the product has spec groups, the quantity cannot change until a spec is
            // matched. With stock, the count never drops below 1; without stock, it is forced to
            // 0.
            case R.id.iv_reduce:
                if (isHasStyle && "0".equals(mStyleID)) {
                    ToastUtils.showToastNormalStr("请选择规格");
                    return;
                }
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
            // Increments only while the count is below stock, e.g. stock 3 and count 3 shows the
            // shortage toast and leaves the count at 3.
            case R.id.iv_add:
                if (isHasStyle && "0".equals(mStyleID)) {
                    ToastUtils.showToastNormalStr("请选择规格");
                    return;
                }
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
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, ShopCarListActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            // Guests go to login; a logged-in user's tap sends the collect request, and the icon
            // changes only when the reply reports success.
            case R.id.ll_collection:
                if (AppUtils.isLogin(mContext)) {
                    getPresenter().requestShopCollectByID(extId);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.ll_callservice:
                resultCellPhone(phoneNum);
                break;
            // The add-to-cart source is recorded first so that a later tap on tv_sure knows what
            // to do. If specs are not fetched, they are requested and the reply opens the chooser.
            // With a matched spec and a quantity of at least 1, the cart request is sent at once;
            // in every other case the chooser opens.
            case R.id.ll_addshopcar:
                if (AppUtils.isLogin(mContext)) {
                    mStyleFromType = 1;//来自加入购物车
                    if (null != mGoodsSpec) {
                        if (isHasStyle) {
                            if ("0".equals(mStyleID) || mShopNum < 1) {
                                rlChoose.setVisibility(View.VISIBLE);
                            } else {
                                getPresenter().requestAddCarByID(extId, mStyleID, ("" + mShopNum), "1");
                            }
                        } else {
                            rlChoose.setVisibility(View.VISIBLE);
                        }
                    } else {
                        getPresenter().requestShopStyleByID(extId);
                    }
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            // Mirrors add-to-cart, but a complete selection goes straight to checkout, and a
            // product without spec groups checks out with quantity 1 without opening the chooser.
            case R.id.ll_buynow:
                if (AppUtils.isLogin(mContext)) {
                    mStyleFromType = 2;//来自立即购买
                    if (null != mGoodsSpec) {
                        if (isHasStyle) {
                            if ("0".equals(mStyleID) || mShopNum < 1) {
                                rlChoose.setVisibility(View.VISIBLE);
                            } else {
                                openConfirmAty(mShopNum);
                            }
                        } else {
                            openConfirmAty(1);
                        }
                    } else {
                        getPresenter().requestShopStyleByID(extId);
                    }
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
        }
    }

    /**
     * 购物车确定，购买商品
     */
    private void sureStyle() {
        // Only the add and buy sources submit anything; a chooser opened from the spec event just
        // closes.
        if ((1 == mStyleFromType) || (2 == mStyleFromType)) {
            // For products with spec groups, a matched spec and a quantity of at least 1 are both
            // required; on either toast the overlay stays open so the user can fix the choice.
            if (isHasStyle) {
                if (!"0".equals(mStyleID)) {
                    if (mShopNum < 1) {
                        ToastUtils.showToastNormalStr("选择数量");
                    } else {
                        if (1 == mStyleFromType) {
                            getPresenter().requestAddCarByID(extId, mStyleID, ("" + mShopNum), "1");
                        } else {
                            openConfirmAty(mShopNum);
                        }
                        rlChoose.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToastNormalStr("选择规格");
                }
            } else {
                // Without spec groups, the cart request sends the current mStyleID and quantity
                // with an empty last argument instead of "1", while buy-now always uses quantity
                // 1.
                if (1 == mStyleFromType) {
                    getPresenter().requestAddCarByID(extId, mStyleID, ("" + mShopNum), "");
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
     * 打开结算页面
     *
     * @param num
     */
    private void openConfirmAty(int num) {
        // Checkout receives the product id, spec id, quantity and the buy-now origin flag under
        // the extID, extStyleID, extShopNum and extFrom keys.
        Bundle bundle = new Bundle();
        bundle.putString("extID", extId);
        bundle.putString("extStyleID", mStyleID);
        bundle.putInt("extShopNum", num);//购买的数量
        bundle.putInt("extFrom", ShopConfirmfActivity.EXT_FROM_TYPE_BUY_NOW);//区分是否来自购物车支付
        AppUtils.openActivity(mContext, ShopConfirmfActivity.class, bundle);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Delegates to the base activity's bindToLifecycle so the presenter can compose its
        // request streams with this screen's lifecycle.
        return bindToLifecycle();
    }

    /**
     * 接口数据回传
     *
     * @param action
     * @param data
     */
    @Override
    public void result(String action, Object data) {
        // The action strings match the presenter request names; an unknown action falls through
        // and changes nothing.
        switch (action) {
            case "requestShopDetailByID"://获取商品详情
                ShopDetailBean.DataBeanX bean = (ShopDetailBean.DataBeanX) data;
                if (null != bean && null != bean.getData()) {
                    // initValue and initTab use the reply's data object directly, so they can run
                    // before mDetailData is assigned.
                    initValue(bean.getData());
                    initTab(bean.getData());
                    mDetailData = bean.getData();
                    // has_option 1 shows the min-max price range until a spec is picked; otherwise
                    // the market price is shown and the product total becomes the stock that the
                    // plus and minus buttons check.
                    if (1 == bean.getData().getHas_option()) {
                        tvSingleprice.setText(mDetailData.getMin_price() + "-" + mDetailData.getMax_price());
                        tvKucun.setText("库存：请选择规格");
                        tvSelectStylenum.setText("请选择规格与数量");
                    } else {
                        tvSingleprice.setText(mDetailData.getMarket_price());
                        mShopKc = bean.getData().getTotal();//默认库存值
                        tvKucun.setText("库存：" + mShopKc);
                        tvSelectStylenum.setText("请选择数量");
                    }
                }
                break;
            case "requestShopStyleByID"://获取规格
                ShopStyleBean.DataBeanX bean1 = (ShopStyleBean.DataBeanX) data;
                if (null != bean1 && null != bean1.getData()) {
                    // The chooser opens on every non-empty reply. The spec state is stored only
                    // when spec_info_list is present; if it is absent, mGoodsSpec stays null and
                    // the next add or buy tap fetches again.
                    rlChoose.setVisibility(View.VISIBLE);
                    if (null != bean1.getData().getSpec_info_list()) {
                        mGoodsSpec = bean1.getData().getGoods_spec();
                        mStyleNum = bean1.getData().getSpec_info_list().size();
                        isHasStyle = (mStyleNum > 0);
                        adapter.setNewData(bean1.getData().getSpec_info_list());
                    }
                } else {
                    // A reply with no data still opens the chooser and tells the home screen that
                    // the product has no specs, using the detail's id.
                    rlChoose.setVisibility(View.VISIBLE);
                    //告知首页购物选中信息
                    EventBusUtils.sendMessageEvent(EventCode.SHOP_DETAIL_NOTIVITY, new ShopFragmentInfo("" + mDetailData.getId(), "商品无规格"));
                }
                break;
            case "requestShopCarList"://请求购物车数量
                ShopCarListBean.DataBeanXX bean2 = (ShopCarListBean.DataBeanXX) data;
                if (null != bean2 && null != bean2.getData()) {
                    // A positive total shows the badge; a zero total hides it with INVISIBLE,
                    // which keeps its layout space.
                    if (bean2.getData().getTotal() > 0) {
                        tvCarnum.setText(bean2.getData().getTotal() + "");
                        llCarnumShow.setVisibility(View.VISIBLE);
                    } else {
                        tvCarnum.setText("0");
                        llCarnumShow.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case "requestAddCarByID"://请求加入购物车
                AddCarbean.DataBean bean3 = (AddCarbean.DataBean) data;
                // A positive data value counts as success; the user is then taken to the cart
                // list, and any other reply shows nothing.
                if (null != bean3 && bean3.getData() > 0) {
                    ToastUtils.showToastSuccessStr("加入购物车成功！");
                    AppUtils.openActivity(mContext, ShopCarListActivity.class);
                }
                break;
            case "requestShopCollectByID"://请求收藏
                ShopCollectBean.DataBean bean4 = (ShopCollectBean.DataBean) data;
                // The reply carries no new collect state, so the local flag and icon are flipped
                // on each positive result.
                if (null != bean4 && bean4.getData() > 0) {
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
        }
    }

    /**
     * 初始化客服电话与收藏
     *
     * @param info
     */
    private void initValue(ShopDetailBean.DataBeanX.DataBean info) {
        // The service number is stored for the call button, and the collect icon starts from the
        // server's is_collection value.
        phoneNum = info.getService_mobile();//电话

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
     * 点击拨打电话
     *
     * @param phoneNum 电话号
     */
    private void resultCellPhone(final String phoneNum) {
        try {
            // Asks for CALL_PHONE with request code 1; once it is granted, a confirm dialog opens,
            // and its button starts ACTION_CALL, which places the call directly rather than
            // opening the dialer. A denial shows the permission tips dialog, and any exception
            // raised during the request is only printed.
            MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.CALL_PHONE}
                    , new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            SweetDialogUtils.showDialog(mContext, "拨打电话", "是否立即联系客服？", "拨打", new SweetAlertDialog.OnSweetClickListener() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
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
