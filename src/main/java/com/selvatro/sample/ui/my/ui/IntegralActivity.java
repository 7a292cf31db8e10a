/*
 * Shows the points record list, paged with pull-to-refresh and load-more, using
 * HomePresenterImpl.requestIntegralList called with the page number alone. loadData requests
 * currPage, and result replaces or appends items in the IntegralAdapter and recomputes pageTotle
 * from the response. The load-more listener moves to the next page only while one is left. All
 * three read and write the same currPage and pageTotle, and a pull-to-refresh starts again from
 * page 1.
 */
package com.selvatro.sample.ui.my.ui;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.home.presenter.HomePresenterImpl;
import com.selvatro.sample.ui.home.presenter.IHomePresenter;
import com.selvatro.sample.ui.my.adapter.IntegralAdapter;
import com.selvatro.sample.ui.my.beans.IntegralBean;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

public class IntegralActivity extends BaseActivity<IHomePresenter.View, IHomePresenter.Presenter> implements IHomePresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private IntegralAdapter adapter;

    /**
     * currPage holds the page last requested, from 1 upward. pageTotle is 0 until a response
     * arrives, so load-more before the first response ends the list at once.
     */
    private int currPage = 1;
    private int pageTotle = 0;
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    public IHomePresenter.Presenter createPresenter() {
        return new HomePresenterImpl(mContext);
    }

    @Override
    public IHomePresenter.View createView() {
        return this;
    }

    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        ButterKnife.bind(this);
        initTopBar();
        initAdapter();
        loadData(true);
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            finishActivity();
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("积分记录");
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        adapter = new IntegralAdapter(true);
        rvList.setAdapter(adapter);

        // Until the first page arrives, the loading layout stands in as the empty view; it stays
        // if that page has no items.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Runs 200 ms later on the list's queue. While currPage + 1 is within pageTotle,
                // it advances currPage and loads; otherwise it posts loadMoreEnd. For example,
                // with currPage 2 and pageTotle 2 the list ends, and with pageTotle 3 page 3 is
                // requested.
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currPage + 1 <= pageTotle) {
                            currPage = currPage + 1;
                            loadData(false);
                        } else {   //没有更多了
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
        // 刷新
        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        // Pull-to-refresh reloads from page 1, so the response overwrites the list instead of
        // adding to it.
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    /**
     * With is1Start true the page resets to 1. With false it reuses the currPage the load-more
     * listener has already advanced. The spinner set here is cleared in result.
     */
    private void loadData(boolean is1Start) {
        if (is1Start) {
            currPage = 1;
        }
        swrLayout.setRefreshing(true);
        getPresenter().requestIntegralList(currPage);
    }

    /**
     * 绑定声明周期
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestIntegralList":
                IntegralBean.DataBeanXX dataBean = (IntegralBean.DataBeanXX) data;
                if (dataBean != null && dataBean.getData() != null) {
                    // total / per_page, plus one when there is a remainder, gives the page count
                    // rounded up. Total 40 with per_page 20 gives exactly 2 pages; total 41 gives
                    // 3.
                    pageTotle = dataBean.getData().getTotal() / dataBean.getData().getPer_page();
                    if (dataBean.getData().getTotal() % dataBean.getData().getPer_page() != 0) {
                        pageTotle = pageTotle + 1;
                    }
                    // Page 1 overwrites the adapter's items for both the first load and a refresh;
                    // later pages are appended.
                    if (currPage == 1) {
                        adapter.setNewData(dataBean.getData().getData());
                    } else {
                        adapter.addData(dataBean.getData().getData());
                    }
                    adapter.loadMoreComplete();
                } else if (currPage > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage = currPage - 1;
                    adapter.loadMoreFail();
                }
                // Reached for every response of this action, null included, so the spinner shown
                // by loadData is stopped.
                swrLayout.setRefreshing(false);
                break;
        }
    }
}
