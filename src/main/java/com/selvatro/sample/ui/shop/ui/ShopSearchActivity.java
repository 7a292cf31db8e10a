/*
 * A two-column grid of shop items for one type (extTypeID from the intent extras), filtered by the
 * keyword box, with pull-to-refresh and paged load-more. Every request goes through the
 * presenter's requestShopTypeAndSearch with currPage, extTypeID and the trimmed keyword, and the
 * answer comes back through result. currPage and pageTotle are shared between loadData, the
 * load-more listener and result. result chooses between replacing and appending by looking at
 * currPage, so currPage must be set before each request is sent.
 */
package com.selvatro.sample.ui.shop.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.shop.adapter.ShopHomeListAdapter;
import com.selvatro.sample.ui.shop.bean.SearchBean;
import com.selvatro.sample.ui.shop.bean.ShopHomeDataInfo;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * des:搜索
 */
public class ShopSearchActivity extends BaseActivity<IShopPresenter.View, IShopPresenter.Presenter> implements IShopPresenter.View {


    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Created in initAdapter; result either replaces its data (page 1) or appends to it.
     */
    private ShopHomeListAdapter mAdapter;
    /**
     * 1-based number of the page last requested.
     */
    private int currPage = 1;
    /**
     * Page count from the last answer. It stays 0 until the first reply, so a load-more before
     * then ends the list at once.
     */
    private int pageTotle = 0;
    /**
     * Set from the "extTypeID" extra in init, or -1 when that extra is absent; sent with every
     * request.
     */
    private int extTypeID = -1;
    private String extTypeTitle = "";

    @Override
    protected void onResume() {
        super.onResume();
        loadData(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_search;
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
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        AppUtils.closeInputKey(this);
        ButterKnife.bind(this);

        extTypeID = getIntent().getExtras().getInt("extTypeID", -1);
        extTypeTitle = getIntent().getExtras().getString("extTypeTitle", "");

        initTopBar();
        initAdapter();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back button slides the screen out to the right.
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle(extTypeTitle);
    }

    @OnClick(R.id.bt_do)
    public void onViewClicked() {
        // a new search starts from the first page
        currPage = 1;
        // Unlike loadData, this does not show the refresh spinner, though result still clears it.
        getPresenter().requestShopTypeAndSearch(currPage, extTypeID, etKeyword.getText().toString().trim());
    }

    /**
     * 商品列表
     */
    private void initAdapter() {
        // GridLayoutManager extends LinearLayoutManager, so the vertical orientation set next
        // applies to the two-span grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        mAdapter = new ShopHomeListAdapter();
        rvList.setAdapter(mAdapter);
        // This view is shown while the adapter holds no items.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After 200 ms, it asks for the next page if one exists. Example: total 25 and
                // per_page 10 give pageTotle 3, so at currPage 3 the check 4 <= 3 fails and the
                // list is marked ended.
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((currPage + 1) <= pageTotle) {
                            currPage++;
                            loadData(false);
                        } else {
                            // This runs on the UI thread already; the Handler defers loadMoreEnd
                            // to a later message.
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
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopHomeDataInfo info = (ShopHomeDataInfo) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // The detail screen receives the item id as a string under "extId".
                bundle.putString("extId", "" + info.getId());
                AppUtils.openActivity(mContext, ShopDetailActivity.class, bundle);
            }
        });

        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from page 1, with the current keyword.
                loadData(true);
            }
        });

    }

    /**
     * 加载数据
     */
    private void loadData(boolean is1Start) {
        // true starts from page 1; false keeps the currPage that the load-more listener already
        // advanced.
        if (is1Start) {
            currPage = 1;
        }
        swrLayout.setRefreshing(true);
        getPresenter().requestShopTypeAndSearch(currPage, extTypeID, etKeyword.getText().toString().trim());
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        // Only the "requestShopTypeAndSearch" action is handled; the presenter must report results
        // under that exact name.
        switch (action) {
            case "requestShopTypeAndSearch"://搜索

                SearchBean.DataBeanXX bean = (SearchBean.DataBeanXX) data;
                if (bean != null) {
                    // This is ceiling division. Example: total 25 and per_page "10" give 25 / 10 =
                    // 2, and the remainder 5 adds one page, for 3. per_page is a string, parsed by
                    // Integer.valueOf.
                    pageTotle = bean.getData().getTotal() / Integer.valueOf(bean.getData().getPer_page());
                    if (bean.getData().getTotal() % Integer.valueOf(bean.getData().getPer_page()) != 0) {
                        pageTotle++;
                    }
                    // Each search item's fields are copied into a ShopHomeDataInfo in the
                    // constructor's argument order.
                    List<ShopHomeDataInfo> mData = new ArrayList<>();
                    for (int i = 0; i < bean.getData().getData().size(); i++) {
                        mData.add(new ShopHomeDataInfo(
                                bean.getData().getData().get(i).getCommission_thumb()
                                , bean.getData().getData().get(i).getId()
                                , bean.getData().getData().get(i).getIs_discount()
                                , bean.getData().getData().get(i).getIs_hot()
                                , bean.getData().getData().get(i).getIs_new()
                                , bean.getData().getData().get(i).getIs_recommand()
                                , bean.getData().getData().get(i).getIs_show_sales()
                                , bean.getData().getData().get(i).getIs_time()
                                , bean.getData().getData().get(i).getMarket_price()
                                , bean.getData().getData().get(i).getPcate()
                                , bean.getData().getData().get(i).getProduct_price()
                                , bean.getData().getData().get(i).getSales()
                                , bean.getData().getData().get(i).getSub_title()
                                , bean.getData().getData().get(i).getThumb()
                                , bean.getData().getData().get(i).getTitle()));
                    }
                    // Page 1 (a new search or a refresh) replaces the list; later pages are
                    // appended.
                    if (currPage == 1) {
                        mAdapter.setNewData(mData);
                    } else {
                        mAdapter.addData(mData);
                    }
                    // This ends the current load-more so that the next scroll to the bottom can
                    // trigger another one.
                    mAdapter.loadMoreComplete();
                } else if (currPage > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage = currPage - 1;
                    mAdapter.loadMoreFail();
                }
                // The spinner is cleared even when the bean is null.
                swrLayout.setRefreshing(false);
                break;
        }
    }
}
