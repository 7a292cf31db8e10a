/*
 * Shows the user's recharge history as a paged list with pull-to-refresh and load-more on scroll.
 * loadData asks the presenter for page currPage. result replaces the list for page 1 or appends
 * later pages, and recomputes the page count from the total and per-page size in the response. The
 * load-more listener reads currPage and pageTotle, and asks for the next page only while it is
 * within pageTotle; otherwise it marks loading as ended.
 */
package com.selvatro.sample.ui.home.ui;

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
import com.selvatro.sample.ui.home.adapter.RechargeRecordAdapter;
import com.selvatro.sample.ui.home.bean.RechargeRecordBean;
import com.selvatro.sample.ui.home.presenter.HomePresenterImpl;
import com.selvatro.sample.ui.home.presenter.IHomePresenter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

/**
 * Description:充值记录
 */
public class RechargeRecordActivity extends BaseActivity<IHomePresenter.View, IHomePresenter.Presenter> implements IHomePresenter.View {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;

    private RechargeRecordAdapter adapter;

    /**
     * One-based page number of the most recent request.
     */
    private int currPage = 1;
    /**
     * Number of pages, 0 until the first response arrives, so a load-more before then just ends.
     */
    private int pageTotle = 0;
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_card_recharge_record;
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
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("充值记录");
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        adapter = new RechargeRecordAdapter();
        rvList.setAdapter(adapter);
        // Shown whenever the adapter has no rows.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        // 上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with pageTotle 3 and currPage 3, 4 <= 3 fails, so the list
                        // reports that there is nothing more to load.
                        if (currPage + 1 <= pageTotle) {
                            currPage++;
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
        // 下拉刷新
        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    /**
     * A refresh restarts from page 1. The spinner is shown for both refresh and load-more, and
     * result hides it.
     */
    private void loadData(boolean is1Start) {
        if (is1Start) {
            currPage = 1;
        }
        swrLayout.setRefreshing(true);
        getPresenter().requestExchangeLog(currPage);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestExchangeLog":
                RechargeRecordBean.DataBeanXX bean = (RechargeRecordBean.DataBeanXX) data;
                if (bean != null && bean.getData() != null) {
                    // Ceiling division of total by per_page: a total of 45 with 20 per page gives
                    // 45 / 20 = 2, and the remainder 5 adds one page, making 3; a total of 40
                    // gives exactly 2.
                    pageTotle = bean.getData().getTotal() / Integer.valueOf(bean.getData().getPer_page());
                    if (bean.getData().getTotal() % (Integer.valueOf(bean.getData().getPer_page())) != 0) {
                        pageTotle = pageTotle + 1;
                    }
                    // Page 1, whether from the first load or a refresh, replaces all rows; later
                    // pages are appended.
                    if (currPage == 1) {
                        adapter.setNewData(bean.getData().getData());
                    } else {
                        adapter.addData(bean.getData().getData());
                    }
                    adapter.loadMoreComplete();
                } else if (currPage > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage = currPage - 1;
                    adapter.loadMoreFail();
                }
                // Runs for every response to this action, including a failed first page, which
                // calls no load-more callback.
                swrLayout.setRefreshing(false);
                break;
        }
    }
}
