/*
 * Shows a paged list of the member's orders for the state passed to newInstance. init reads that
 * state, wires load-more, item-click and pull-to-refresh on the adapter, then asks the presenter
 * for page 1; the presenter answers through result, which works out the page count and then
 * replaces or extends the list. currPage and pageTotle are shared by the load-more callback,
 * loadData and result, so a page number is advanced before its request and taken back if that
 * request returns nothing. The refresh event, delivered on the main thread, restarts from page 1.
 */
package com.selvatro.sample.ui.shop.ui;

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
import com.selvatro.sample.ui.shop.adapter.ShopOrderAdapter;
import com.selvatro.sample.ui.shop.bean.ShopOrderBean;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.ObservableTransformer;
import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;

/**
 * 我的订单：一种状态的订单（0 全部，1 待付款，2 待发货，3 待收货，4 已完成），分页加载，订单变化（事件 6）后刷新。
 * 订单的操作在订单详情里完成，点击订单或它的按钮都打开详情。
 */
@BindEventBus
public class ShopOrderFragment extends BaseFragment<IShopPresenter.View, IShopPresenter.Presenter> implements IShopPresenter.View {
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private ShopOrderAdapter mShopOrderAdapter;
    /**
     * currPage is 1-based, and result reads it to decide between replacing and appending, so it
     * must already name the page being requested when loadData runs.
     */
    private int currPage = 1;
    /**
     * pageTotle stays 0 until a reply arrives, so a load-more before the first answer ends the
     * list instead of asking for page 2.
     */
    private int pageTotle = 0;
    /**
     * With no arguments this stays 0, which the request then uses as the state to list.
     */
    private int extOrderState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order_list;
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
        ButterKnife.bind(this, viewRoot);
        savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            this.extOrderState = savedInstanceState.getInt("extOrderState");
        }
        initAdapter();
        loadData(true);
    }

    public static ShopOrderFragment newInstance(int extOrderState) {
        Bundle argz = new Bundle();
        argz.putInt("extOrderState", extOrderState);
        ShopOrderFragment fragment = new ShopOrderFragment();
        fragment.setArguments(argz);
        return fragment;
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off so the list does not pass its scroll on to a parent view;
        // this also means a parent that scrolls with it gets no nested scroll events from here.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        mShopOrderAdapter = new ShopOrderAdapter();
        rvList.setAdapter(mShopOrderAdapter);
        //空视图
        mShopOrderAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        //加载更多
        mShopOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The 200 ms delay runs the page check on the main thread after the adapter has
                // shown its loading footer, so loadMoreEnd or the next request acts on a settled
                // list.
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With 3 pages, scrolling from page 2 asks for page 3; at page 3, 3 + 1 >
                        // 3, so the list is marked as having no more.
                        if (currPage + 1 <= pageTotle) {
                            currPage++;
                            loadData(false);
                        } else {
                            // This Handler is made on the main thread inside the delayed run, so
                            // loadMoreEnd runs on the main thread one message later, after the
                            // current callback returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mShopOrderAdapter.loadMoreEnd();
                                }
                            });
                        }
                    }
                }, 200);
            }
        }, rvList);
        // 订单与它的按钮都打开订单详情，操作在详情里按订单状态完成
        mShopOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to ShopOrderBean's order type, so the adapter must hold only
                // those objects, and a click on any child view of the row opens the same detail.
                ShopOrderBean.DataBeanX.DataBean info = (ShopOrderBean.DataBeanX.DataBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // The order state goes as extFrom and the id as a string under extOrderID; the
                // detail screen must read these keys with these types.
                bundle.putInt("extFrom", info.getOrder_status());
                bundle.putString("extOrderID", "" + info.getId());
                AppUtils.openActivity(mContext, ShopOrderDetailActivity.class, bundle);
            }
        });

        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1 and so replaces the whole list once the reply comes
                // back.
                loadData(true);
            }
        });
    }

    /**
     * is1Start resets paging; false keeps the currPage already advanced by the load-more callback.
     * The spinner is turned on for both cases, and result turns it off.
     */
    public void loadData(boolean is1Start) {
        if (is1Start) {
            currPage = 1;
        }
        swrLayout.setRefreshing(true);
        getPresenter().requestShopOrderListByState(extOrderState, currPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        // Any other event code is ignored, and each refresh event restarts the list from page 1
        // even when a later page is loading.
        if (event != null && event.getCode() == EventCode.ACTION_SHOP_ORDER_F5) {
            loadData(true);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Ties the presenter's requests to this fragment's lifecycle, so replies are dropped once
        // the fragment is gone rather than reaching a view that no longer exists.
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestShopOrderListByState":
                ShopOrderBean.DataBeanX bean = (ShopOrderBean.DataBeanX) data;
                if (bean != null) {
                    // Integer division plus one for any remainder rounds up: total 20 with
                    // per_page 10 gives 2 pages, total 21 gives 3. This division needs per_page
                    // above zero.
                    pageTotle = bean.getTotal() / bean.getPer_page();
                    if (bean.getTotal() % bean.getPer_page() != 0) {
                        pageTotle++;
                    }
                    // Page 1 replaces the data, so a refresh or event drops what was loaded
                    // before; later pages are appended in the order they arrive.
                    if (currPage == 1) {
                        mShopOrderAdapter.setNewData(bean.getData());
                    } else {
                        mShopOrderAdapter.addData(bean.getData());
                    }
                    // Load-more is marked complete for each page that arrives, so the next scroll
                    // to the end asks again; the end state is only set in the load-more callback.
                    mShopOrderAdapter.loadMoreComplete();
                } else if (currPage > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage = currPage - 1;
                    mShopOrderAdapter.loadMoreFail();
                }
                // The spinner is turned off in every case, including a failed first page, which
                // leaves the previous list and load-more state unchanged.
                swrLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }
}
