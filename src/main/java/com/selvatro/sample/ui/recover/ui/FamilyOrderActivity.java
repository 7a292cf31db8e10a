/*
 * Shows the user's paged list of recycling appointment records and opens a record's detail screen
 * when it is tapped. Each load goes through loadData, which turns on the refresh spinner and asks
 * the presenter for the page in currPage. The presenter answers through result, which computes
 * pageTotle, replaces or appends the list and stops the spinner. Swipe-to-refresh and onResume
 * restart at page 1, while scrolling to the end moves currPage forward only while pages remain, so
 * currPage and pageTotle are the state shared by the paging callbacks and result.
 */
package com.selvatro.sample.ui.recover.ui;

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
import com.selvatro.sample.ui.recover.adapter.FamilyRecordAdapter;
import com.selvatro.sample.ui.recover.bean.FamilyRecordBean;
import com.selvatro.sample.ui.recover.presenter.IRecoverPresenter;
import com.selvatro.sample.ui.recover.presenter.RecoverPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

/**
 * 回收：预约记录
 */
public class FamilyOrderActivity extends BaseActivity<IRecoverPresenter.View, IRecoverPresenter.Presenter> implements IRecoverPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    //订单列表
    private FamilyRecordAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so the list is reloaded from page 1 each
        // time, not only when the screen is first shown.
        loadData(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recover_record;
    }

    @Override
    public IRecoverPresenter.Presenter createPresenter() {//创建持有的Presenter对象
        return new RecoverPresenterImpl(mContext);
    }

    @Override
    public IRecoverPresenter.View createView() {//返回实现IBaseView接口的对象
        return this;
    }

    @Override
    public void init() {

        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        //绑定控件
        ButterKnife.bind(this);
        // ButterKnife.bind must run before initTopBar and initAdapter, since both use the bound
        // views.
        initTopBar();

        initAdapter();

    }

    /**
     * 初始化顶部栏
     */
    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyOrderActivity.this.finishActivity();
                // Plays slide_out_right as the exit animation for the closing screen instead of
                // the default transition.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("我的预约记录");
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);

        adapter = new FamilyRecordAdapter();

        rvList.setAdapter(adapter);
        // The adapter shows this loading view while it holds no items, including before the first
        // page arrives.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs after a 200 ms delay. With pageTotle 3, being on page 2 loads
                // page 3, and being on page 3 ends loading instead. Until the first result arrives
                // pageTotle is 0, so no further page is requested.
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((currPage + 1) <= pageTotle) {
                            currPage++;
                            loadData(false);
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // loadMoreEnd tells the adapter that no more pages exist, so
                                    // the load-more footer stops asking for them.
                                    adapter.loadMoreEnd();
                                }
                            });
                        }
                    }
                }, 200);
            }
        }, rvList);
        //条目点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FamilyRecordBean.DataBeanXX.DataBeanX.DataBean info = (FamilyRecordBean.DataBeanXX.DataBeanX.DataBean) adapter.getItem(position);
                Bundle b = new Bundle();
                // The detail screen receives the record's recycle_sn under the key "extSn".
                b.putString("extSn", info.getRecycle_sn());
                AppUtils.openActivity(mContext, RecoverOrderDetailActivity.class, b);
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

    //当前页
    private int currPage = 1;
    //总页数
    private int pageTotle = 0;

    private void loadData(boolean is1Start) {
        if (is1Start)
            currPage = 1;
        // The spinner is cleared in result once the "requestRecycleFamilyOrderList" answer
        // arrives.
        swrLayout.setRefreshing(true);
        getPresenter().requestRecycleFamilyOrderList(currPage);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * 请求结果的数据传递
     *
     * @param actionCode 区分不同的请求结果
     * @param data       获取的结果
     */
    @Override
    public void result(String actionCode, Object data) {
        switch (actionCode) {
            case "requestRecycleFamilyOrderList":
                FamilyRecordBean.DataBeanXX bean = (FamilyRecordBean.DataBeanXX) data;
                if (bean != null && bean.getData() != null) {
                    // The page count is total divided by per_page and rounded up, with per_page
                    // arriving as a string that is parsed here. For example, total 25 and per_page
                    // "10" give 25/10 = 2, plus 1 for the remainder of 5, so 3 pages.
                    pageTotle = bean.getData().getTotal() / Integer.valueOf(bean.getData().getPer_page());
                    if (bean.getData().getTotal() % Integer.valueOf(bean.getData().getPer_page()) != 0)
                        pageTotle += 1;

                    // Page 1 replaces the list, so a refresh drops earlier pages, while later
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
                // This is reached for every answer to this request, so the spinner stops on
                // success and on failure alike.
                swrLayout.setRefreshing(false);
                break;

        }
    }
}
