/*
 * Home screen that shows the user's points, balance and city rank, a two-column device grid and a
 * ranking list. init binds the views before it sets up the refresh layout and both adapters, and
 * it starts loading only after both adapters exist. The fragment calls requestHomeData or
 * requestUserInfo on its presenter. result then dispatches on the action string, and its two cases
 * match those two requests. Login state, read through AppUtils.isLogin, decides whether user data
 * is fetched, which placeholders appear and whether a tap opens a screen or the login page.
 */
package com.selvatro.sample.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseFragment;
import com.selvatro.sample.ui.home.adapter.HomeDeviceAdapter;
import com.selvatro.sample.ui.home.adapter.HomeRankAdapter;
import com.selvatro.sample.ui.home.bean.HomeDataBean;
import com.selvatro.sample.ui.home.bean.RankInfo;
import com.selvatro.sample.ui.home.presenter.HomePresenterImpl;
import com.selvatro.sample.ui.home.presenter.IHomePresenter;
import com.selvatro.sample.ui.home.ui.CardActivity;
import com.selvatro.sample.ui.home.ui.RankListActivity;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.my.beans.UserInfoBean;
import com.selvatro.sample.ui.my.ui.QRActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.views.imageview.CircleImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Fragment
 */
@BindEventBus
public class HomeFragment extends BaseFragment<IHomePresenter.View, IHomePresenter.Presenter>
        implements IHomePresenter.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_villaga)
    TextView tvVillaga;
    @BindView(R.id.ll_qrcode)
    LinearLayout llQrcode;
    @BindView(R.id.tv_intergral)
    TextView tvIntergral;
    @BindView(R.id.ll_integral)
    LinearLayout llIntegral;
    @BindView(R.id.tv_greengold_unit)
    TextView tvGreengoldUnit;
    @BindView(R.id.tv_greengold)
    TextView tvGreengold;
    @BindView(R.id.ll_greengold)
    LinearLayout llGreengold;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.ll_rank)
    LinearLayout llRank;
    @BindView(R.id.rv_list)
    RecyclerView rvListDevice;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.rv_rank)
    RecyclerView rvListRank;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;

    private HomeDeviceAdapter mHomeDeviceAdapter;
    private HomeRankAdapter mHomeRankAdapter;
    /**
     * City rank as text. initValue sets it from the home data, or to "0" when no rank is known,
     * and taps pass it to CardActivity. It stays null until the first home data result arrives.
     */
    private String mCitySort;


    @Override
    public void onResume() {
        super.onResume();

        // User figures are fetched on every resume, and only when logged in, so coming back from
        // the login screen or another page refreshes the points and balance.
        if (AppUtils.isLogin(mContext)) {
            getPresenter().requestUserInfo();
        }
    }

    /**
     * 加载Fragment布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * 通过泛型引用，创建Presenter
     */
    @Override
    public IHomePresenter.Presenter createPresenter() {
        return new HomePresenterImpl(mContext);
    }

    @Override
    public IHomePresenter.View createView() {
        // The fragment acts as its own view, so presenter results arrive in result below.
        return this;
    }

    /**
     * 初始化框架
     */
    @Override
    public void init() {

        //设置沉浸状态栏
        QMUIStatusBarHelper.translucent(getActivity(), ContextCompat.getColor(mContext, R.color.toolbarBgColor));
        //设置状态栏为深色模式
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());

        //绑定ButterKnife
        ButterKnife.bind(this, viewRoot);

        //初始化SwrLayout
        initSwrLayout();
        //初始化托管设备列表适配器
        initAdapterForDevice();
        //初始化排行列表适配器
        initAdapterForRank();
        //加载数据
        loadData();

        // The title is a fixed string, set after the home data request has already been sent.
        tvTitle.setText("一起来分类，这就是未来");

    }

    /**
     * Each tap checks login first, and logged-out users always go to LoginActivity. Otherwise the
     * three score rows open CardActivity, the QR icon or row opens QRActivity, and the more row
     * opens RankListActivity.
     */
    @OnClick({R.id.ll_qrcode, R.id.iv_rq, R.id.ll_integral, R.id.ll_greengold, R.id.ll_rank, R.id.ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_integral:
            case R.id.ll_greengold:
            case R.id.ll_rank:
                if (AppUtils.isLogin(mContext)) {
                    Bundle bundle = new Bundle();
                    // Before any home data result, mCitySort is still null, and that null is what
                    // goes into the bundle.
                    bundle.putString("mCitySort", mCitySort);
                    AppUtils.openActivity(mContext, CardActivity.class, bundle);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.iv_rq:
            case R.id.ll_qrcode:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, QRActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.ll_more:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, RankListActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
        }
    }


    /**
     * 初始化SwrLayout
     */
    private void initSwrLayout() {
        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull reloads the home data at once, then asks for user info 200 ms later, and
                // only when logged in. The Handler is created inside onRefresh, which runs on the
                // main thread, so the delayed Runnable runs there too.
                loadData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.isLogin(mContext)) {
                            getPresenter().requestUserInfo();
                        }
                    }
                }, 200);

            }
        });
    }

    /**
     * 托管设备列表适配器
     */
    private void initAdapterForDevice() {
        // Two columns; initValue gives this grid one or two entries, so it fills at most one row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvListDevice.setNestedScrollingEnabled(false);
        rvListDevice.setLayoutManager(layoutManager);
        mHomeDeviceAdapter = new HomeDeviceAdapter();
        rvListDevice.setAdapter(mHomeDeviceAdapter);

        // Until setNewData supplies entries, the grid shows the loading layout as its empty view.
        // It is inflated against the list without attaching to it, so it gets the list's layout
        // params.
        mHomeDeviceAdapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvListDevice, false));

        mHomeDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a device entry only sends logged-out users to login; for a logged-in
                // user it does nothing.
                if (!AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
            }
        });
    }


    /**
     * 排行列表适配器
     */
    private void initAdapterForRank() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvListRank.setNestedScrollingEnabled(false);
        rvListRank.setLayoutManager(layoutManager);
        mHomeRankAdapter = new HomeRankAdapter();
        rvListRank.setAdapter(mHomeRankAdapter);
        // The rank list shows the same loading layout while it has no rows.
        mHomeRankAdapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvListRank, false));

    }


    /**
     * 加载数据
     */
    private void loadData() {
        // The spinner is switched on here and switched off only in the requestHomeData branch of
        // result, so that branch must run for the spinner to stop.
        swrLayout.setRefreshing(true);
        getPresenter().requestHomeData();
    }


    /**
     * 接收Eventbus消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(final MessageEvent messageEvent) {
        if (messageEvent != null) {
            switch (messageEvent.getCode()) {

            }
        }
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the base fragment's lifecycle transformer, which the presenter can compose into
        // its streams so that they end with this fragment's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object result) {
        // Dispatches on the action name. The cast in each case must match the object the presenter
        // delivers for that action, and any other action is ignored.
        switch (action) {

            case "requestHomeData":

                // A null result still reaches setRefreshing(false), so a failed load stops the
                // spinner but leaves the previous lists and values in place.
                HomeDataBean.DataBeanX homeData = (HomeDataBean.DataBeanX) result;
                if (homeData != null && homeData.getData() != null) {

                    List<RankInfo> mData = new ArrayList<>();

                    // Each order entry is copied field by field into a RankInfo. With no order
                    // list, the rank adapter gets an empty list and shows its empty view again.
                    if (homeData.getData().getEastateOrder() != null) {
                        for (int i = 0; i < homeData.getData().getEastateOrder().size(); i++) {
                            mData.add(new RankInfo(
                                    homeData.getData().getEastateOrder().get(i).getHeadimgurl(),
                                    homeData.getData().getEastateOrder().get(i).getId(),
                                    homeData.getData().getEastateOrder().get(i).getIntegral(),
                                    homeData.getData().getEastateOrder().get(i).getNickname(),
                                    homeData.getData().getEastateOrder().get(i).getRegion(),
                                    homeData.getData().getEastateOrder().get(i).getRegionName(),
                                    homeData.getData().getEastateOrder().get(i).getRegionNameEastate(),
                                    homeData.getData().getEastateOrder().get(i).getRownum()));
                        }
                    }

                    mHomeRankAdapter.setNewData(mData);

                    // initValue runs only when the nested data object is present.
                    initValue(homeData.getData());

                }
                swrLayout.setRefreshing(false);
                break;


            case "requestUserInfo":
                UserInfoBean.DataBean userInfoBean = (UserInfoBean.DataBean) result;
                if (userInfoBean != null) {
                    // Concatenating with "" passes text to setText. If the getter returns a
                    // number, this keeps setText(int) from treating the value as a resource id.
                    tvGreengold.setText(userInfoBean.getLow_carbon_money() + "");
                    // A positive has_family shows the total integral, otherwise the user's own
                    // integral; for example, has_family 1 shows total_integral.
                    if (userInfoBean.getHas_family() > 0) {
                        tvIntergral.setText(userInfoBean.getTotal_integral() + "");
                    } else {
                        tvIntergral.setText(userInfoBean.getIntegral() + "");
                    }
                } else {
                    // With no user data, both figures fall back to the "..." placeholder.
                    tvIntergral.setText("...");
                    tvGreengold.setText("...");
                }
                break;

        }
    }

    /**
     * Fills the login-dependent parts of the home data: the device grid entries, the rank label
     * and mCitySort.
     */
    private void initValue(HomeDataBean.DataBeanX.DataBean dataBean) {

        if (AppUtils.isLogin(mContext)) {

            // When logged in with at least one facility, the grid gets a single "-999" entry; with
            // no facilities, a "temp" entry goes in front of it. How each entry renders is up to
            // HomeDeviceAdapter.
            if (dataBean.getFacilityList() != null && dataBean.getFacilityList().size() > 0) {
                List<String> mData = new ArrayList<>();
                mData.add("-999");
                mHomeDeviceAdapter.setNewData(mData);
            } else {
                List<String> mData = new ArrayList<>();
                mData.add("temp");
                mData.add("-999");
                mHomeDeviceAdapter.setNewData(mData);
            }

            //排行
            if (dataBean.getUserInfo() != null) {
                // The same ranking feeds the label and mCitySort; for example, ranking 12 shows
                // "12" and sends "12" to CardActivity.
                tvRank.setText(dataBean.getUserInfo().getCity_ranking() + "");
                mCitySort = dataBean.getUserInfo().getCity_ranking() + "";
            } else {
                tvRank.setText("...");
                mCitySort = "0";
            }


        } else {
            // When logged out, all three figures show placeholders, mCitySort becomes "0", and the
            // grid gets the same two entries as a logged-in user without facilities.
            tvIntergral.setText("...");
            tvGreengold.setText("...");
            tvRank.setText("...");
            mCitySort = "0";

            List<String> mData = new ArrayList<>();
            mData.add("temp");
            mData.add("-999");
            mHomeDeviceAdapter.setNewData(mData);
        }
    }


}
