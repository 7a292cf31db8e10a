/*
 * Shows the member's favourited goods in a two-column paged list, with pull-to-refresh, load-more,
 * an edit toggle passed to the adapter, per-item delete and a tap that opens the goods detail.
 * loadData sets currPage and calls requestMemberFavoriteList. result appends or replaces the page
 * and recomputes pageTotle, which the load-more listener checks before asking for the next page.
 * onResume reloads from page 1 every time the activity comes back to the front. Delete depends on
 * mCurrPosition, saved at click time, to remove the right row when the presenter confirms.
 */
package com.selvatro.sample.ui.my.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.my.adapter.CollectionAdapter;
import com.selvatro.sample.ui.my.beans.CollectListBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.ui.shop.ui.ShopDetailActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

public class CollectionActivity extends BaseActivity<IUserPresenter.View, IUserPresenter.Presenter>
        implements IUserPresenter.View {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    private CollectionAdapter mAdapter;
    /**
     * Page numbers start at 1. pageTotle stays 0 until the first response, so any load-more before
     * that ends the list.
     */
    private int currPage = 1;
    private int pageTotle = 0;
    /**
     * Written on every item child click and read by the delete reply to know which row to remove.
     */
    private int mCurrPosition;
    private boolean isEdit = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, for example back from goods detail, reloads page 1 and
        // replaces the list.
        loadData(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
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
        mTopBar.setTitle("我的收藏");

        // The right button flips isEdit, swaps its label and puts the adapter in or out of edit
        // mode.
        Button btnTitleRight = mTopBar.addRightTextButton("编辑", R.id.qmui_topbar_item_right_txt);
        btnTitleRight.setTextColor(mContext.getResources().getColor(R.color.fontWhite));
        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = !isEdit;
                btnTitleRight.setText(isEdit ? "完成" : "编辑");
                mAdapter.setEdit(isEdit);
            }
        });

    }

    private void initAdapter() {
        // GridLayoutManager with 2 spans extends LinearLayoutManager, so the vertical orientation
        // call applies to it.
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);

        mAdapter = new CollectionAdapter(false);
        rvList.setAdapter(mAdapter);

        // This view is shown while the adapter has no items.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with pageTotle 3 and currPage 2, page 3 is loaded. With
                        // currPage 3, 4 exceeds 3, so the footer is marked as ended.
                        if (currPage + 1 <= pageTotle) {
                            currPage += 1;
                            loadData(false);
                        } else {
                            // loadMoreEnd is posted to run after the current callback returns
                            // rather than inside it.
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

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CollectListBean.DataBeanX.DataBean info = (CollectListBean.DataBeanX.DataBean) adapter.getItem(position);
                mCurrPosition = position;
                switch (view.getId()) {
                    case R.id.iv_item_del:
                        SweetDialogUtils.showDialog(mContext,
                                "提示",
                                "是否删除该收藏的商品？",
                                "确认",
                                new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // Only this one item's id is sent, converted to a string.
                                        getPresenter().requestCancelMemberFavoriteByIDs(info.getId() + "");
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                        break;
                    case R.id.card_view:
                        Bundle bundle = new Bundle();
                        // ShopDetailActivity receives the goods id, not the favourite id.
                        bundle.putString("extId", info.getGoods_id() + "");
                        AppUtils.openActivity(mContext, ShopDetailActivity.class, bundle);
                        break;
                    default:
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

    private void loadData(boolean is1Start) {
        // A refresh resets to page 1. Load-more keeps the page the listener has already advanced.
        if (is1Start) currPage = 1;
        swrLayout.setRefreshing(true);
        getPresenter().requestMemberFavoriteList(currPage);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.<T>bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestMemberFavoriteList":
                CollectListBean.DataBeanX bean = (CollectListBean.DataBeanX) data;
                if (bean != null) {
                    // Ceiling division: total 25 with per_page 10 gives 2, and the remainder 5
                    // adds one page, making 3.
                    pageTotle = bean.getTotal() / bean.getPer_page();
                    if (bean.getTotal() % bean.getPer_page() != 0) pageTotle += 1;
                    // Page 1 replaces the list, so a refresh drops rows from earlier pages; later
                    // pages are appended.
                    if (currPage == 1) {
                        mAdapter.setNewData(bean.getData());
                    } else {
                        mAdapter.addData(bean.getData());
                    }
                    mAdapter.loadMoreComplete();
                } else if (currPage > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage = currPage - 1;
                    mAdapter.loadMoreFail();
                }
                // The refresh spinner is stopped on success and on failure.
                swrLayout.setRefreshing(false);
                break;
            case "requestCancelMemberFavoriteByIDs":
                if (data != null) {
                    // Removes the row saved in mCurrPosition; a later item click before this reply
                    // would have overwritten it.
                    mAdapter.remove(mCurrPosition);
                } else {
                    ToastUtils.showToastErrorStr("移除失败！");
                }
                break;
            default:
                break;
        }
    }
}
