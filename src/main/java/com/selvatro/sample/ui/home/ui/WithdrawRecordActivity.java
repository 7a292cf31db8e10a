/*
 * Shows a pull-to-refresh, paged list of withdrawal records. init binds the views, sets up the top
 * bar and then calls initAdapter. initAdapter attaches a WithdrawRecordAdapter preloaded with
 * DebugData.AdapterData_10, plus load-more and refresh listeners. currPage and pageTotle hold the
 * paging state shared by the load-more callback and loadData. A refresh resets currPage to 1,
 * while load-more advances it only while the next page stays within pageTotle.
 */
package com.selvatro.sample.ui.home.ui;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;
import com.selvatro.sample.constants.DebugData;
import com.selvatro.sample.ui.home.adapter.WithdrawRecordAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * 提现记录
 */

public class WithdrawRecordActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private WithdrawRecordAdapter adapter;

    /**
     * One-based number of the page last requested; a refresh sets it back to 1.
     */
    private int currPage = 1;
    /**
     * Upper bound for load-more. While it stays 0, the check (1 + 1) <= 0 fails on the first
     * request, so the list goes straight to loadMoreEnd.
     */
    private int pageTotle = 0;//总页数
    private int pageSize = 20;//条数

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_card_withdraw_record;
    }

    @Override
    public BasePresenterImpl createPresenter() {
        return null;
    }

    @Override
    public IBasePresenter createView() {
        return null;
    }

    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Views must be bound before initTopBar and initAdapter touch mTopBar, rvList and
        // swrLayout.
        ButterKnife.bind(this);

        initTopBar();
        initAdapter();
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
        mTopBar.setTitle("提现记录");

    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);//关闭嵌套滑动
        rvList.setLayoutManager(layoutManager);

        adapter = new WithdrawRecordAdapter();
        rvList.setAdapter(adapter);
        // The adapter shows this loading view whenever its data list is empty. Inflating with
        // rvList as parent and attachToRoot false gives the view proper layout params without
        // adding it to the list.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        // Passing rvList ties load-more to this RecyclerView's scrolling. The callback body is
        // then deferred 200 ms through postDelayed on the list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((currPage + 1) <= pageTotle) {
                            currPage++;
                            loadData(false);// 获取更多
                        } else {
                            // loadMoreEnd is posted to a new Handler on the main thread rather
                            // than called inline, so it runs after the current callback has
                            // returned.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.loadMoreEnd();//加载完成
                                }
                            });
                        }
                    }
                }, 200);

            }
        }, rvList);
        // Seeds the list with debug rows, so the empty view gives way to content as soon as init
        // finishes.
        adapter.setNewData(DebugData.AdapterData_10);

        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    /**
     * When is1Start is true, loading starts over from page 1. When it is false, currPage keeps the
     * value the load-more callback just advanced. In both cases the refresh spinner is switched
     * on.
     */
    private void loadData(boolean is1Start) {
        if (is1Start) {
            currPage = 1;
        }

        swrLayout.setRefreshing(true);
    }
}
