/*
 * Lists a product's comments page by page, with a placeholder view when there are none. The
 * product arrives serialized in the arguments under "extData"; init binds views, builds the
 * adapter, then requests page 1 after 700 ms. The presenter answers through result, which works
 * out the page count, replaces or appends rows, and reports the load-more state to the adapter.
 * The load-more listener and result share currPage and pageTotle: the listener advances currPage
 * only while it stays within pageTotle, and result lowers it again when a later page fails.
 */
package com.selvatro.sample.ui.shop.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseFragment;
import com.selvatro.sample.ui.shop.adapter.ShopCommentAdapter;
import com.selvatro.sample.ui.shop.bean.ShopCommentBean;
import com.selvatro.sample.ui.shop.bean.ShopDetailBean;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.utils.AppUtils;

import io.reactivex.ObservableTransformer;

@SuppressLint("ValidFragment")
public class ShopDetailCommentFragment extends BaseFragment<IShopPresenter.View, IShopPresenter.Presenter> implements IShopPresenter.View {

    /**
     * 1-based page most recently requested; loadData(true) resets it to 1 and the load-more
     * listener raises it by one.
     */
    private int currPage=1;
    /**
     * Page count from the last successful response; while it is still 0, any load-more request
     * ends the list at once.
     */
    private int pageTotle=0;
    private int pageSize=20;
    @BindView(R.id.rv_list_comment)
    RecyclerView rvList;



    private ShopDetailBean.DataBeanX.DataBean extData;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_detail_comment;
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
        AppUtils.closeInputKey(getActivity());
        // The arguments Bundle written by newInstance is read back here; without arguments extData
        // stays null.
        savedInstanceState = getArguments();
        if(savedInstanceState!=null){
            extData = (ShopDetailBean.DataBeanX.DataBean) savedInstanceState.getSerializable("extData");
        }
        initAdapter();
        // The first request runs 700 ms later on the main thread, after initAdapter has created
        // mShopCommentAdapter, which result writes into.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(true);
            }
        },700);
    }

    public static ShopDetailCommentFragment newInstance(ShopDetailBean.DataBeanX.DataBean extData) {
        Bundle argz = new Bundle();
        argz.putSerializable("extData",extData);
        ShopDetailCommentFragment fragment = new ShopDetailCommentFragment();
        fragment.setArguments(argz);
        return fragment;
    }



    private ShopCommentAdapter mShopCommentAdapter;

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        mShopCommentAdapter = new ShopCommentAdapter();
        rvList.setAdapter(mShopCommentAdapter );
        View viewNoData = getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false);
        TextView tvNoData=viewNoData.findViewById(R.id.tv_name);
        tvNoData.setText("该宝贝还没有评论呢，快来第一个评论吧");
        mShopCommentAdapter.setEmptyView(viewNoData);
        mShopCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs 200 ms after the scroll request. Example: with pageTotle 3, pages
                // 2 and 3 are fetched in turn; on page 3, 3 + 1 > 3, so loadMoreEnd marks the end
                // of the list.
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currPage + 1 <=pageTotle) {
                            ++currPage;
                            loadData(false);
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mShopCommentAdapter.loadMoreEnd();
                                }
                            });
                        }
                    }
                }, 200);
            }
        }, rvList);
    }


    private void loadData(boolean is1Start){
        if (is1Start) {
            currPage=1;
        }
        // The product id is sent as a string together with the current page number.
        getPresenter().requestShopCommentByID(""+extData.getId(),currPage,"2","10");
    }





    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestShopCommentByID":
                ShopCommentBean.DataBeanXX bean = (ShopCommentBean.DataBeanXX) data;
                // A null answer on page 1 changes nothing, so the rows or the empty view already
                // shown stay as they are.
                if(bean!=null&&bean.getData()!=null){
                    // 总页数向上取整
                    pageTotle=bean.getData().getTotal()/bean.getData().getPer_page();
                    if(bean.getData().getTotal()%bean.getData().getPer_page()!=0){
                        pageTotle++;
                    }
                    // Page 1 replaces every row shown, which also covers a fresh load after
                    // loadData(true); later pages are appended to the end.
                    if(currPage==1){
                        mShopCommentAdapter.setNewData(bean.getData().getData());
                    }else{
                        mShopCommentAdapter.addData(bean.getData().getData());
                    }
                    // Every successful page, page 1 included, tells the adapter its load-more step
                    // finished, so a later scroll can request the next page.
                    mShopCommentAdapter.loadMoreComplete();
                } else if (currPage > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage = currPage - 1;
                    mShopCommentAdapter.loadMoreFail();
                }
                break;
        }
    }
}
