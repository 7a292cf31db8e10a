/*
 * Shows a paged ranking list together with the current user's avatar, points and rank. init binds
 * the views, sets up the top bar and the list adapter, then asks the presenter for page 1. The
 * presenter answers through result with the action "requestAreaRankSort". result turns the entries
 * into RankInfo rows, replaces or appends them depending on currPage, recomputes the page count
 * and fills the header. currPage and pageTotle are shared by the load-more listener, loadData and
 * result.
 */
package com.selvatro.sample.ui.home.ui;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.home.adapter.HomeRankAdapter;
import com.selvatro.sample.ui.home.bean.RankInfo;
import com.selvatro.sample.ui.home.bean.RankListDataBean;
import com.selvatro.sample.ui.home.presenter.HomePresenterImpl;
import com.selvatro.sample.ui.home.presenter.IHomePresenter;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.views.imageview.CircleImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:明星列表显示
 */
public class RankListActivity extends BaseActivity<IHomePresenter.View, IHomePresenter.Presenter> implements IHomePresenter.View{

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;


    private HomeRankAdapter adapter;
    /**
     * The 1-based page being requested. Refresh resets it to 1, load-more raises it, and a failed
     * later page lowers it again.
     */
    private int currPage = 1;
    /**
     * The total page count from the last response that carried ranking data. While it stays 0, the
     * first load-more request ends the list.
     */
    private int pageTotle = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_rank_list;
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
        //导航栏颜色改变为主颜色,透明度为0
        QMUIStatusBarHelper.translucent(this,ContextCompat.getColor(this,R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Binding has to come before initTopBar and initAdapter, because both use the bound view
        // fields.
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
                // Called after finishing so that the exit plays the slide-out-right animation.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("小区分类明星");
    }


    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        adapter = new HomeRankAdapter();
        rvList.setAdapter(adapter);
        // Shown while the adapter holds no rows, for example before the first page arrives.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next page is loaded only if it exists. For example, with total 45
                        // and per_page 20, pageTotle is 3, so at currPage 3 the check 4 <= 3 fails
                        // and the adapter is told no more data exists.
                        if ((currPage + 1) <= pageTotle) {
                            ++currPage;
                            loadData(false);
                        } else
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The Handler is created on the main thread inside the
                                    // view-posted runnable, so this call runs on a later pass of
                                    // the main queue.
                                    adapter.loadMoreEnd();
                                }
                            });
                    }
                }, 200);
            }
        }, rvList);
        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from page 1, which result then uses to replace the whole list.
                loadData(true);
            }
        });
    }

    /**
     * With is1Start the page resets to 1. The spinner shows until result clears it, and the reply
     * arrives asynchronously in result.
     */
    private void loadData(boolean is1Start) {
        if (is1Start)
            currPage = 1;
        swrLayout.setRefreshing(true);
        getPresenter().requestAreaRankSort(currPage);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the base activity's lifecycle transformer for its streams.
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            // Any other action value is ignored and leaves the spinner state unchanged.
            case "requestAreaRankSort":
                RankListDataBean.DataBeanXX bean = (RankListDataBean.DataBeanXX) data;
                if(bean!=null&&bean.getData()!=null){
                    List<RankInfo> mData = new ArrayList<>();
                    // Without ranking data the new list is empty and pageTotle keeps its previous
                    // value.
                    if(bean.getData().getEastateOrder()!=null) {
                        for (int i = 0; i < bean.getData().getEastateOrder().getData().size(); i++) {
                            mData.add(new RankInfo(
                                    bean.getData().getEastateOrder().getData().get(i).getHeadimgurl(),
                                    bean.getData().getEastateOrder().getData().get(i).getId(),
                                    bean.getData().getEastateOrder().getData().get(i).getIntegral(),
                                    bean.getData().getEastateOrder().getData().get(i).getNickname(),
                                    bean.getData().getEastateOrder().getData().get(i).getRegion(),
                                    bean.getData().getEastateOrder().getData().get(i).getRegionName(),
                                    bean.getData().getEastateOrder().getData().get(i).getRegionNameEastate(),
                                    bean.getData().getEastateOrder().getData().get(i).getRownum()
                            ));
                        }
                        // Ceiling division with a non-zero per_page. For example, 45 / 20 gives 2,
                        // and the remainder 5 adds one more page, giving 3.
                        pageTotle = bean.getData().getEastateOrder().getTotal()
                                / bean.getData().getEastateOrder().getPer_page();
                        if (bean.getData().getEastateOrder().getTotal() % bean.getData().getEastateOrder().getPer_page() != 0) // +1
                            ++pageTotle;
                    }
                    // Page 1 means a first load or a refresh, so the rows replace the list. Later
                    // pages are appended.
                    if (currPage == 1)
                        adapter.setNewData(mData);
                    else
                        adapter.addData(mData);
                    // Re-arms the adapter so that scrolling to the end can trigger the next
                    // load-more.
                    adapter.loadMoreComplete();

                    // The header is refreshed from every response that carries data, on later
                    // pages too.
                    initValue(bean.getData().getUserInfo(), bean.getData());
                } else if (currPage > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage = currPage - 1;
                    // A failed page 1 keeps currPage at 1 and only stops the spinner.
                    adapter.loadMoreFail();
                }
                // Runs on both success and failure, so a refresh never leaves the spinner showing.
                swrLayout.setRefreshing(false);
                break;
        }
    }

    private void initValue(RankListDataBean.DataBeanXX.DataBeanX.UserInfoBean info, RankListDataBean.DataBeanXX.DataBeanX dataBean) {
        if(info != null){
            // A null or empty image URL is passed to the loader as an empty string.
            AppUtils.loadGlideHeadDrawable(mContext, TextUtils.isEmpty(info.getHeadimgurl()) ? "" : info.getHeadimgurl(), ivHead);
            tvIntegral.setText(info.getIntegral() + "积分");
        }else {
            AppUtils.loadGlideHeadDrawable(mContext, "", ivHead);
            // With no user info the avatar is loaded from an empty URL and the points show as 0.
            tvIntegral.setText("0积分");
        }

        // The rank comes from the outer data, not from the user info, so it is shown even when the
        // user info is null.
        tvRank.setText("第" +dataBean.getMyOrderNum()+ "名");
    }
}
