/*
 * Lists knowledge articles with pull-to-refresh and load-more, loading pages through
 * UserPresenterImpl.requestKnowledgeList with the page number and fixed arguments 1 and 0.
 * loadData requests currPage, and result fills or appends to the KnowledgeAdapter and recomputes
 * pageTotle. The load-more listener advances currPage while pages remain. Tapping a row opens
 * WebViewActivity with that article's title and content. currPage and pageTotle are shared by
 * these paths, and a refresh sets currPage back to 1.
 */
package com.selvatro.sample.ui.my.ui;

import android.os.Bundle;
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
import com.selvatro.sample.ui.common.ui.WebViewActivity;
import com.selvatro.sample.ui.my.adapter.KnowledgeAdapter;
import com.selvatro.sample.ui.my.beans.KnowledgeListBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

public class KnowledgeActivity extends BaseActivity<IUserPresenter.View, IUserPresenter.Presenter> implements IUserPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private KnowledgeAdapter mAdapter;

    /**
     * currPage is the page last asked for, starting at 1. pageTotle is 0 until the first response,
     * so an early load-more ends the list.
     */
    private int currPage = 1;
    private int pageTotle = 0;
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_knowledge;
    }

    @Override
    public IUserPresenter.Presenter createPresenter() {
        return new UserPresenterImpl(mContext);
    }

    @Override
    public IUserPresenter.View createView() {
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
        mTopBar.setTitle("垃圾分类小知识");
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        mAdapter = new KnowledgeAdapter();
        rvList.setAdapter(mAdapter);

        // The loading layout is the empty view until the first page arrives, and remains if that
        // page has no items.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After 200 ms on the list's queue, a further page is requested only if currPage +
                // 1 does not exceed pageTotle; otherwise loadMoreEnd is posted. For example, with
                // currPage 1 and pageTotle 1 the list ends immediately.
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
                                    mAdapter.loadMoreEnd();
                                }
                            });
                        }
                    }
                }, 200);
            }
        }, rvList);
        // 设置点击回调接口
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem is cast to the list's bean type, so the adapter must hold only these
                // items. The row's title and content go to WebViewActivity as extTitle and
                // extHtmlUrl, together with extType 1.
                KnowledgeListBean.DataBeanX.DataBean info = (KnowledgeListBean.DataBeanX.DataBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("extTitle", info.getTitle());
                bundle.putString("extHtmlUrl", info.getContent());
                bundle.putInt("extType",1);
                AppUtils.openActivity(mContext,WebViewActivity.class,bundle);
            }
        });
        // 刷新
        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        // Pulling down restarts at page 1, so the next response replaces the articles rather than
        // appending.
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    // 加载知识列表
    private void loadData(boolean is1Start) {
        // True resets to page 1; false keeps the currPage the load-more listener has advanced. The
        // spinner turned on here is turned off in result.
        if (is1Start) {
            currPage = 1;
        }
        swrLayout.setRefreshing(true);
        getPresenter().requestKnowledgeList(currPage, 1, 0);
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
            case "requestKnowledgeList":
                KnowledgeListBean.DataBeanX dataBean = (KnowledgeListBean.DataBeanX) data;
                if (dataBean != null && dataBean.getData() != null) {
                    // Here total and per_page are read from DataBeanX itself, beside its item
                    // list, and rounded up. Total 41 with per_page 20 gives 41 / 20 = 2, remainder
                    // 1, so 3 pages.
                    pageTotle = dataBean.getTotal() / dataBean.getPer_page();
                    if (dataBean.getTotal() % dataBean.getPer_page() != 0) {
                        pageTotle = pageTotle + 1;
                    }
                    // The first page overwrites the adapter's articles for both the initial load
                    // and a refresh; later pages are appended.
                    if (currPage == 1) {
                        mAdapter.setNewData(dataBean.getData());
                    } else {
                        mAdapter.addData(dataBean.getData());
                    }
                    mAdapter.loadMoreComplete();
                } else if (currPage > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage = currPage - 1;
                    mAdapter.loadMoreFail();
                }
                // Runs for every response of this action, null included, so the spinner started in
                // loadData always stops.
                swrLayout.setRefreshing(false);
                break;
        }
    }
}
