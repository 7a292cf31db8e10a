/*
 * Shows the shop home screen: a banner carousel, a grid of category shortcuts, four product
 * sections (activity, new, hot, recommended) and a cart-count badge. init binds views, builds the
 * refresh control and every adapter, and then asks the presenter for the banner, the categories
 * and the home lists. The presenter answers through result, keyed by the request method's name,
 * which routes each payload to initBanner, the menu adapter, initData or the badge. The badge is
 * refreshed in onResume while logged in and reset by a logout event, and onStart and onStop pair
 * the banner's autoplay with visibility.
 */
package com.selvatro.sample.ui.shop;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseFragment;
import com.selvatro.sample.ui.common.ui.WebViewActivity;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.shop.adapter.ShopHomeListAdapter;
import com.selvatro.sample.ui.shop.adapter.ShopMenuAdapter;
import com.selvatro.sample.ui.shop.bean.CategoryBean;
import com.selvatro.sample.ui.shop.bean.ShopBannerBean;
import com.selvatro.sample.ui.shop.bean.ShopCarListBean;
import com.selvatro.sample.ui.shop.bean.ShopHomeDataInfo;
import com.selvatro.sample.ui.shop.bean.ShopHomeListBean;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.ui.shop.ui.ShopCarListActivity;
import com.selvatro.sample.ui.shop.ui.ShopDetailActivity;
import com.selvatro.sample.ui.shop.ui.ShopSearchActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.GlideBannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers this fragment with the event bus so onEventBusResult receives MessageEvent posts;
 * without it the badge reset on EventCode.APP_LOGOUT_SUCCEED never arrives.
 */
@BindEventBus
public class ShopFragment extends BaseFragment<IShopPresenter.View, IShopPresenter.Presenter> implements IShopPresenter.View {

    /**
     * Cart-count badge, written only by the requestShopCarList result and the logout event; it is
     * visible only while the reported total is above zero.
     */
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_list_menu)
    RecyclerView rvListMenu;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    @BindView(R.id.tv_title_activity)
    TextView tvTitleActivity;
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    @BindView(R.id.rv_list_activity)
    RecyclerView rvListActivity;
    @BindView(R.id.tv_title_new)
    TextView tvTitleNew;
    @BindView(R.id.rv_list_new)
    RecyclerView rvListNew;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.tv_title_hot)
    TextView tvTitleHot;
    @BindView(R.id.rv_list_hot)
    RecyclerView rvListHot;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.tv_title_recomment)
    TextView tvTitleRecomment;
    @BindView(R.id.rv_list_recomment)
    RecyclerView rvListRecomment;
    @BindView(R.id.ll_recomment)
    LinearLayout llRecomment;

    private ShopMenuAdapter mShopMenuAdapter;
    /**
     * Fixed index-to-section mapping shared by initAdapterShop and initData: 0 activity, 1 new, 2
     * hot, 3 recommended; a slot stays null until initAdapterShop fills it.
     */
    private ShopHomeListAdapter[] mShopHomeListAdapter = new ShopHomeListAdapter[4];

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isLogin(mContext)) {
            // The no-argument Handler binds to the calling thread's looper, the main thread in
            // onResume, so the runnable runs there 200 ms later; login is checked again at run
            // time, so a logout inside that window skips the cart request.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (AppUtils.isLogin(mContext)) {
                        getPresenter().requestShopCarList(1);
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopAutoPlay in onStop so the carousel only cycles between start and stop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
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
        // Binding must run first because every helper below reads the bound views; before this
        // call they are null.
        ButterKnife.bind(this, viewRoot);
        initSwrLayout();
        initAdapterMenu();
        // All four indices must be built here, before any home-list result reaches initData, which
        // writes slots 0 to 3 without a null check.
        initAdapterShop(0);
        initAdapterShop(1);
        initAdapterShop(2);
        initAdapterShop(3);
        // The three requests are independent, and each reply comes back through result with the
        // action set to that method's name, in whatever order they finish.
        getPresenter().requestShopHomeBanner();
        getPresenter().requestShopCategory();
        // Same arguments as loadData, so a pull-to-refresh repeats exactly the initial home-list
        // query.
        getPresenter().requestShopHomeList("1,2,3,4", "4");
    }

    @OnClick({R.id.rl_message, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The message area opens the cart list for a logged-in user and the login screen
            // otherwise.
            case R.id.rl_message:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, ShopCarListActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.iv_search:
                Bundle bundle = new Bundle();
                // Passes -1 as extTypeID where a menu tap passes the tapped category's id.
                bundle.putInt("extTypeID", -1);
                bundle.putString("extTypeTitle", "搜索");
                AppUtils.openActivity(mContext, ShopSearchActivity.class, bundle);
                break;
        }
    }

    /**
     * Thumb URLs are added in data order, so carousel position i maps back to data.get(i) in the
     * click listener; data is final so that listener can read it.
     */
    private void initBanner(final List<ShopBannerBean.DataBeanX.DataBean> data) {
        // 创建图片的集合:
        List<String> images = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            images.add(data.get(i).getThumb());
        }
        // 设置样式: 圆形指示器
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // 设置图片加载器
        banner.setImageLoader(new GlideBannerImageLoader());
        // 设置图片集合
        banner.setImages(images);
        // 设置动画:
        banner.setBannerAnimation(Transformer.Default);
        // 设置自动轮播
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(5000);
        // 设置指示器位置:
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // 设置监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // TextUtils.isEmpty is true for null as well as "", so a banner without a link
                // does nothing on tap.
                if (!TextUtils.isEmpty(data.get(position).getLink())) {
                    // APP内部跳转
                    Bundle bundle = new Bundle();
                    // The title and URL are taken from the same data item as the tapped position.
                    bundle.putInt("extType", 0);
                    bundle.putString("extTitle", data.get(position).getBannername());
                    bundle.putString("extHtmlUrl", data.get(position).getLink());
                    AppUtils.openActivity(mContext, WebViewActivity.class, bundle);
                }
            }
        });
        // Called after every setter, so the carousel starts with the configured images, loader,
        // timing and listener.
        banner.start();
    }

    private void initSwrLayout() {
        // The two color resources cycle in the refresh spinner; a pull calls loadData(true).
        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    private void initAdapterMenu() {
        // Five columns: for example, seven categories lay out as a row of five and a row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvListMenu.setLayoutManager(layoutManager);
        mShopMenuAdapter = new ShopMenuAdapter();
        rvListMenu.setAdapter(mShopMenuAdapter);
        mShopMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because this adapter is only ever filled with getLists() from the
                // category result.
                CategoryBean.DataBeanX.DataBean.ListsBean info = (CategoryBean.DataBeanX.DataBean.ListsBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("extTypeID", info.getId());
                bundle.putString("extTypeTitle", info.getName());
                AppUtils.openActivity(mContext, ShopSearchActivity.class, bundle);
            }
        });
    }

    private void initAdapterShop(final int index) {
        // A new manager is made on each call because one LayoutManager cannot be attached to more
        // than one RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mShopHomeListAdapter[index] = new ShopHomeListAdapter();
        switch (index) {
            case 0:
                rvListActivity.setLayoutManager(layoutManager);
                rvListActivity.setAdapter(mShopHomeListAdapter[index]);
                // Nested scrolling is turned off for this grid, as it is for the other three
                // sections.
                rvListActivity.setNestedScrollingEnabled(false);
                break;
            case 1:
                rvListNew.setLayoutManager(layoutManager);
                rvListNew.setAdapter(mShopHomeListAdapter[index]);
                rvListNew.setNestedScrollingEnabled(false);
                break;
            case 2:
                rvListHot.setLayoutManager(layoutManager);
                rvListHot.setAdapter(mShopHomeListAdapter[index]);
                rvListHot.setNestedScrollingEnabled(false);
                break;
            case 3:
                rvListRecomment.setLayoutManager(layoutManager);
                rvListRecomment.setAdapter(mShopHomeListAdapter[index]);
                rvListRecomment.setNestedScrollingEnabled(false);
                break;
        }
        // One listener shape serves all four sections, since each adapter holds ShopHomeDataInfo
        // items.
        mShopHomeListAdapter[index].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopHomeDataInfo info = (ShopHomeDataInfo) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // The numeric id is turned into a string by concatenation, so the detail screen
                // receives it under extId as a String.
                bundle.putString("extId", info.getId() + "");
                AppUtils.openActivity(mContext, ShopDetailActivity.class, bundle);
            }
        });
    }

    private void loadData(boolean is1Start) {
        // The spinner is switched on here and switched off only in the requestShopHomeList branch
        // of result; the parameter is not read.
        swrLayout.setRefreshing(true);
        getPresenter().requestShopHomeList("1,2,3,4", "4");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            // EventCode.APP_LOGOUT_SUCCEED resets the cart badge to zero and hides it.
            case EventCode.APP_LOGOUT_SUCCEED:
                // Same reset as a zero total in the cart-list result: text "0", hidden but still
                // taking space.
                tvNums.setText("0");
                tvNums.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the transformer from the base class's bindToLifecycle.
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        // The action strings match the presenter request names, and any other action is ignored;
        // each branch casts data to its expected bean, so a payload of another type would throw
        // ClassCastException at that cast.
        switch (action) {
            case "requestShopHomeBanner":
                ShopBannerBean.DataBeanX bean = (ShopBannerBean.DataBeanX) data;
                // A null bean or null list leaves the carousel unconfigured.
                if (null != bean && null != bean.getData()) {
                    initBanner(bean.getData());
                }
                break;
            case "requestShopCategory":
                CategoryBean.DataBeanX dataBeanX = (CategoryBean.DataBeanX) data;
                if (null != dataBeanX && null != dataBeanX.getData() && null != dataBeanX.getData().getLists()) {
                    // setNewData replaces the menu's items rather than appending to them.
                    mShopMenuAdapter.setNewData(dataBeanX.getData().getLists());
                }
                break;
            case "requestShopHomeList":
                ShopHomeListBean.DataBeanX dataBeanXX = (ShopHomeListBean.DataBeanX) data;
                // initData relies on this check, since it calls getData() without testing it
                // again.
                if (null != dataBeanXX && null != dataBeanXX.getData()) {
                    initData(dataBeanXX);
                }
                // Runs whether or not data came back, so the spinner never stays on after a reply.
                swrLayout.setRefreshing(false);
                break;
            case "requestShopCarList":
                ShopCarListBean.DataBeanXX beanXX = (ShopCarListBean.DataBeanXX) data;
                if (null != beanXX && null != beanXX.getData()) {
                    // For example, a total of 3 shows "3" and makes the badge visible, while a
                    // total of 0 writes "0" and hides it.
                    if (beanXX.getData().getTotal() > 0) {
                        tvNums.setText(beanXX.getData().getTotal() + "");
                        tvNums.setVisibility(View.VISIBLE);
                    } else {
                        tvNums.setText("0");
                        tvNums.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Four blocks with the same shape: each maps a section's items into ShopHomeDataInfo, replaces
     * that section's adapter data and shows its container, while a null or empty list hides the
     * container with GONE. The caller must make sure getData() is not null.
     */
    private void initData(ShopHomeListBean.DataBeanX beanX) {
        if (null != beanX.getData().getActivity() && beanX.getData().getActivity().size() > 0) {
            List<ShopHomeDataInfo> mData = new ArrayList<>();
            for (int i = 0; i < beanX.getData().getActivity().size(); i++) {
                // The arguments follow the ShopHomeDataInfo constructor's parameter order; the
                // three blocks below repeat the same order, so a change to the constructor must be
                // made in all four.
                mData.add(new ShopHomeDataInfo(beanX.getData().getActivity().get(i).getCommission_thumb(), beanX.getData().getActivity().get(i).getId(), beanX.getData().getActivity().get(i).getIs_discount(), beanX.getData().getActivity().get(i).getIs_hot(), beanX.getData().getActivity().get(i).getIs_new(), beanX.getData().getActivity().get(i).getIs_recommand(), beanX.getData().getActivity().get(i).getIs_show_sales(), beanX.getData().getActivity().get(i).getIs_time(), beanX.getData().getActivity().get(i).getMarket_price(), beanX.getData().getActivity().get(i).getPcate(), beanX.getData().getActivity().get(i).getProduct_price(), beanX.getData().getActivity().get(i).getSales(), beanX.getData().getActivity().get(i).getSub_title(), beanX.getData().getActivity().get(i).getThumb(), beanX.getData().getActivity().get(i).getTitle()));
            }
            // setNewData swaps in the new list, so a refresh replaces the section's items instead
            // of adding to them.
            mShopHomeListAdapter[0].setNewData(mData);
            llActivity.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the whole section from layout, unlike the INVISIBLE badge, which keeps
            // its space.
            llActivity.setVisibility(View.GONE);
        }
        // The new-items section reads getNewX and fills adapter slot 1.
        if (null != beanX.getData().getNewX() && beanX.getData().getNewX().size() > 0) {
            List<ShopHomeDataInfo> mData = new ArrayList<>();
            for (int i = 0; i < beanX.getData().getNewX().size(); i++) {
                mData.add(new ShopHomeDataInfo(beanX.getData().getNewX().get(i).getCommission_thumb(), beanX.getData().getNewX().get(i).getId(), beanX.getData().getNewX().get(i).getIs_discount(), beanX.getData().getNewX().get(i).getIs_hot(), beanX.getData().getNewX().get(i).getIs_new(), beanX.getData().getNewX().get(i).getIs_recommand(), beanX.getData().getNewX().get(i).getIs_show_sales(), beanX.getData().getNewX().get(i).getIs_time(), beanX.getData().getNewX().get(i).getMarket_price(), beanX.getData().getNewX().get(i).getPcate(), beanX.getData().getNewX().get(i).getProduct_price(), beanX.getData().getNewX().get(i).getSales(), beanX.getData().getNewX().get(i).getSub_title(), beanX.getData().getNewX().get(i).getThumb(), beanX.getData().getNewX().get(i).getTitle()));
            }
            mShopHomeListAdapter[1].setNewData(mData);
            llNew.setVisibility(View.VISIBLE);
        } else {
            llNew.setVisibility(View.GONE);
        }
        // The hot section reads getHot and fills adapter slot 2.
        if (null != beanX.getData().getHot() && beanX.getData().getHot().size() > 0) {
            List<ShopHomeDataInfo> mData = new ArrayList<>();
            for (int i = 0; i < beanX.getData().getHot().size(); i++) {
                mData.add(new ShopHomeDataInfo(beanX.getData().getHot().get(i).getCommission_thumb(), beanX.getData().getHot().get(i).getId(), beanX.getData().getHot().get(i).getIs_discount(), beanX.getData().getHot().get(i).getIs_hot(), beanX.getData().getHot().get(i).getIs_new(), beanX.getData().getHot().get(i).getIs_recommand(), beanX.getData().getHot().get(i).getIs_show_sales(), beanX.getData().getHot().get(i).getIs_time(), beanX.getData().getHot().get(i).getMarket_price(), beanX.getData().getHot().get(i).getPcate(), beanX.getData().getHot().get(i).getProduct_price(), beanX.getData().getHot().get(i).getSales(), beanX.getData().getHot().get(i).getSub_title(), beanX.getData().getHot().get(i).getThumb(), beanX.getData().getHot().get(i).getTitle()));
            }
            mShopHomeListAdapter[2].setNewData(mData);
            llHot.setVisibility(View.VISIBLE);
        } else {
            llHot.setVisibility(View.GONE);
        }
        // The recommended section reads getRecomment and fills adapter slot 3, the last of the
        // fixed indices.
        if (null != beanX.getData().getRecomment() && beanX.getData().getRecomment().size() > 0) {
            List<ShopHomeDataInfo> mData = new ArrayList<>();
            for (int i = 0; i < beanX.getData().getRecomment().size(); i++) {
                mData.add(new ShopHomeDataInfo(beanX.getData().getRecomment().get(i).getCommission_thumb(), beanX.getData().getRecomment().get(i).getId(), beanX.getData().getRecomment().get(i).getIs_discount(), beanX.getData().getRecomment().get(i).getIs_hot(), beanX.getData().getRecomment().get(i).getIs_new(), beanX.getData().getRecomment().get(i).getIs_recommand(), beanX.getData().getRecomment().get(i).getIs_show_sales(), beanX.getData().getRecomment().get(i).getIs_time(), beanX.getData().getRecomment().get(i).getMarket_price(), beanX.getData().getRecomment().get(i).getPcate(), beanX.getData().getRecomment().get(i).getProduct_price(), beanX.getData().getRecomment().get(i).getSales(), beanX.getData().getRecomment().get(i).getSub_title(), beanX.getData().getRecomment().get(i).getThumb(), beanX.getData().getRecomment().get(i).getTitle()));
            }
            mShopHomeListAdapter[3].setNewData(mData);
            llRecomment.setVisibility(View.VISIBLE);
        } else {
            llRecomment.setVisibility(View.GONE);
        }
    }
}
