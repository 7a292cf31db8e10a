/*
 * Shows the paged list of recycling orders for one tab, chosen by the "index" argument, with pull
 * to refresh, load more and per-order actions. loadData asks the presenter for currPage; result
 * fills or appends to the adapter and works out the page count that load more checks against. Row
 * buttons go through proHandler, which picks an action from the order status and the button
 * number, confirms it in a dialog, then calls the presenter. Success results show a toast and
 * broadcast ACTION_RECOVER_ORDER_F5 with a tab number, which each instance checks in
 * onEventBusResult and reloads on a match. Cancelling takes two steps: a check request, then a
 * cancel by the order number kept in mLastInfo.
 */
package com.selvatro.sample.ui.recover.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseFragment;
import com.selvatro.sample.ui.common.bean.BaseHandlerBean;
import com.selvatro.sample.ui.recover.adapter.RecoverOrderAdapter;
import com.selvatro.sample.ui.recover.bean.HSGoRecoverBean;
import com.selvatro.sample.ui.recover.bean.HSOrderGetBean;
import com.selvatro.sample.ui.recover.bean.HSOrderListBean;
import com.selvatro.sample.ui.recover.presenter.IRecoverPresenter;
import com.selvatro.sample.ui.recover.presenter.RecoverPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;

import io.reactivex.ObservableTransformer;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class HSOrderFragment extends BaseFragment<IRecoverPresenter.View, IRecoverPresenter.Presenter> implements IRecoverPresenter.View {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;

    /**
     * Tab number from the arguments, 0 by default; sent with every list request and compared with
     * refresh events.
     */
    private int index;
    private RecoverOrderAdapter adapter;
    private int currPage = 1;
    /**
     * Stays 0 until the first response arrives, so load more ends instead of asking for page 2
     * before that.
     */
    private int pageTotle = 0;
    private int pageSize = 20;
    /**
     * Order from the last button tap; the cancel check's answer reads its order number, since that
     * request carries none.
     */
    private HSOrderListBean.DataBeanXX.DataBeanX.DataBean mLastInfo;

    private int mAdapterPosition = -1;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recover_order;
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
        ButterKnife.bind(this, viewRoot);
        AppUtils.closeInputKey(getActivity());
        // The arguments bundle is reused through the savedInstanceState field; with no arguments
        // index stays 0.
        savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index", 0);
        }

        initAdapter();
        // The first load waits 1200 ms and always starts from page 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(true);
            }
        }, 1200);
    }

    /**
     * The tab is passed through arguments so that the system can restore it when it recreates the
     * fragment.
     */
    public static HSOrderFragment newInstance(int index) {
        Bundle argz = new Bundle();
        argz.putInt("index", index);
        HSOrderFragment fragment = new HSOrderFragment();
        fragment.setArguments(argz);
        return fragment;
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        adapter = new RecoverOrderAdapter();
        rvList.setAdapter(adapter);
        // Shown while the adapter holds no rows, which is the case until the first page arrives.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With currPage 2 and pageTotle 3, page 3 is loaded; with currPage 3 the
                        // list is marked as ended.
                        if (currPage + 1 <= pageTotle) {
                            currPage = currPage + 1;
                            loadData(false);
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.loadMoreEnd();
                                }
                            });
                        }
                    }
                }, 200);
            }
        }, rvList);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each child view is dispatched by its id; a tap on the row root opens the order
                // detail with its order number instead of an action.
                mAdapterPosition = position;
                HSOrderListBean.DataBeanXX.DataBeanX.DataBean info = (HSOrderListBean.DataBeanXX.DataBeanX.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_handler_0:
                        proHandler(0, info);
                        break;
                    case R.id.tv_handler_1:
                        proHandler(1, info);
                        break;
                    case R.id.tv_handler_2:
                        proHandler(2, info);
                        break;
                    case R.id.root:
                        Bundle bundle = new Bundle();
                        bundle.putString("extSn", info.getRecycle_sn());
                        AppUtils.openActivity(mContext, RecoverOrderDetailActivity.class, bundle);
                        break;
                }
            }
        });

        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    /**
     * Status 0 has only button 0, accept; status 1 has button 0 to cancel, 1 to confirm pickup and
     * 2 to open the pay screen. Other statuses or buttons do nothing, but mLastInfo is still set.
     */
    private void proHandler(int index, HSOrderListBean.DataBeanXX.DataBeanX.DataBean info) {
        mLastInfo = info;
        switch (info.getRecycle_status()) {
            case 0:
                switch (index) {
                    case 0:
                        SweetDialogUtils.showDialog(mContext, "提示", "该订单预估" + info.getReal_amount() + "低碳金，是否确认立即接单？",
                                "确认", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        getPresenter().requestRecycleHSOrderGetBySN(info.getRecycle_sn());
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                        break;
                }
                break;
            case 1:
                switch (index) {
                    case 0:
                        SweetDialogUtils.showDialog(mContext, "提示", "是否确认取消订单？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The check request sends no order number; its result later reads
                                // mLastInfo.
                                getPresenter().requestRecycleCheckCancelOrder();
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                        break;
                    case 1:
                        SweetDialogUtils.showDialog(mContext, "提示", "确认已经上门取到物品了吗？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                getPresenter().requestRecycleGoOrderBySN(info.getRecycle_sn());
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                        break;
                    case 2:
                        Bundle bundle = new Bundle();
                        bundle.putString("extOrderSN", info.getRecycle_sn());
                        bundle.putString("extOrderMoney", info.getReal_amount());
                        AppUtils.openActivity(mContext, RecoverPayActivity.class, bundle);
                        break;
                }
                break;
        }
    }


    /**
     * is1Start resets to page 1, so result replaces the list instead of appending to it. Nothing
     * is requested when logged out, and a spinner a pull has started is stopped.
     */
    private void loadData(boolean is1Start) {
        if (AppUtils.isLogin(mContext)) {
            if (is1Start) {
                currPage = 1;
            }
            // The spinner also shows for load more; result turns it off.
            swrLayout.setRefreshing(true);
            getPresenter().requestRecycleHSOrderList(currPage, index);
        } else {
            swrLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case EventCode.ACTION_RECOVER_ORDER_F5:
                // The event data is cast to int and events meant for other tabs are ignored.
                if (index == (int) event.getData()) {
                    loadData(true);
                }
                break;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestRecycleHSOrderList":
                HSOrderListBean.DataBeanXX mBean = (HSOrderListBean.DataBeanXX) data;
                if (mBean != null && mBean.getData() != null) {
                    // Pages are rounded up: a total of 45 with per_page "20" gives 45 / 20 = 2,
                    // and the remainder 5 adds one, for 3. per_page arrives as a string and is
                    // parsed.
                    pageTotle = mBean.getData().getTotal() / Integer.valueOf(mBean.getData().getPer_page());
                    if (mBean.getData().getTotal() % Integer.valueOf(mBean.getData().getPer_page()) != 0) {
                        pageTotle = pageTotle + 1;
                    }
                    // Page 1 replaces the rows, so a refresh drops earlier pages; later pages are
                    // appended.
                    if (currPage == 1) {
                        adapter.setNewData(mBean.getData().getData());
                    } else {
                        adapter.addData(mBean.getData().getData());
                    }
                    adapter.loadMoreComplete();
                } else if (currPage > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage = currPage - 1;
                    adapter.loadMoreFail();
                }
                // The spinner is stopped on success and on failure alike.
                swrLayout.setRefreshing(false);
                break;
            case "requestRecycleHSOrderGetBySN":
                HSOrderGetBean.DataBeanX mInfo = (HSOrderGetBean.DataBeanX) data;
                if (mInfo != null && mInfo.getData() != null) {
                    ToastUtils.showToastSuccessStr(mInfo.getMsg());
                    // After accepting an order, ACTION_RECOVER_ORDER_F5 with 2 makes the page with
                    // index 2 reload. The cancel branch below reloads page 0 instead.
                    EventBusUtils.sendMessageEvent(EventCode.ACTION_RECOVER_ORDER_F5, 2);
                } else if (mInfo != null) {
                    // A null mInfo is a failed request, whose error the presenter has shown.
                    ToastUtils.showToastErrorStr(mInfo.getMsg());
                }
                break;
            case "requestRecycleHSCancelOrderBySN":
                HSOrderGetBean.DataBeanX CancleInfo = (HSOrderGetBean.DataBeanX) data;
                if (CancleInfo != null && CancleInfo.getData() != null) {
                    ToastUtils.showToastSuccessStr(CancleInfo.getMsg());
                    EventBusUtils.sendMessageEvent(EventCode.ACTION_RECOVER_ORDER_F5, 0);
                } else if (CancleInfo != null) {
                    ToastUtils.showToastErrorStr(CancleInfo.getMsg());
                }
                break;
            case "requestRecycleGoOrderBySN":
                HSGoRecoverBean.DataBeanX mGoInfo = (HSGoRecoverBean.DataBeanX) data;
                if (mGoInfo != null && mGoInfo.getData() != null) {
                    ToastUtils.showToastSuccessStr(mGoInfo.getMsg());
                    // After a confirmed pickup, the tab with index 2 reloads, the same as after
                    // accepting.
                    EventBusUtils.sendMessageEvent(EventCode.ACTION_RECOVER_ORDER_F5, 2);
                } else if (mGoInfo != null) {
                    ToastUtils.showToastErrorStr(mGoInfo.getMsg());
                }
                break;
            case "requestRecycleCheckCancelOrder":
                BaseHandlerBean.DataBean otherBean = (BaseHandlerBean.DataBean) data;
                if (otherBean != null) {
                    // A true result cancels at once; false first shows a warning dialog and
                    // cancels only after it is confirmed.
                    if (otherBean.isResult()) {
                        getPresenter().requestRecycleHSCancelOrderBySN(mLastInfo.getRecycle_sn());
                    } else {
                        SweetDialogUtils.showDialog(mContext, "提示", "无故取消订单是会影响信用，并影响后续的接单，是否立即取消", "确认", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog2) {
                                getPresenter().requestRecycleHSCancelOrderBySN(mLastInfo.getRecycle_sn());
                                sweetAlertDialog2.dismissWithAnimation();

                            }
                        });
                    }
                }
                break;
        }
    }
}
