/*
 * Runs the shopping cart screen. It loads cart rows page by page, shows a grid of recommended
 * goods, and lets the user select rows, change counts, pick a row's spec (sku) in an overlay
 * panel, delete the selected rows or go to checkout. Every presenter reply comes back through
 * result, keyed by request name, and style picks arrive as event bus messages. proTotleMoney
 * rebuilds the selected-row list that delete and checkout read. The spec panel runs in a fixed
 * order: detail reply, then style reply, then preselection through changeStyle and showStyle, and
 * finally confirm writes the chosen sku back to the row in mShopData.
 */
package com.selvatro.sample.ui.shop.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.shop.adapter.ShopCarListAdapter;
import com.selvatro.sample.ui.shop.adapter.ShopHomeListAdapter;
import com.selvatro.sample.ui.shop.adapter.ShopStyleAdapter;
import com.selvatro.sample.ui.shop.bean.AddCarbean;
import com.selvatro.sample.ui.shop.bean.ShopCarListBean;
import com.selvatro.sample.ui.shop.bean.ShopDetailBean;
import com.selvatro.sample.ui.shop.bean.ShopHomeDataInfo;
import com.selvatro.sample.ui.shop.bean.ShopHomeListBean;
import com.selvatro.sample.ui.shop.bean.ShopStyleBean;
import com.selvatro.sample.ui.shop.bean.StyleSelectInfo;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.NumberUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's own view. Replies to every request made here return through result, and
 * style picks from the panel's list come in through onEventBusResult.
 */
@BindEventBus
public class ShopCarListActivity extends BaseActivity<IShopPresenter.View, IShopPresenter.Presenter> implements IShopPresenter.View {
    /**
     * All views below are filled by ButterKnife.bind in init, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.rv_choosestyle)
    RecyclerView rvChoosestyle;
    @BindView(R.id.iv_select_shop)
    ImageView ivSelectShop;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    /**
     * The spec panel. The style reply shows it. Tapping it, or a successful update reply, hides
     * it.
     */
    @BindView(R.id.rl_choose)
    RelativeLayout rlChoose;
    @BindView(R.id.tv_singleprice)
    TextView tvSingleprice;
    @BindView(R.id.tv_kucun)
    TextView tvKucun;
    @BindView(R.id.tv_select_stylenum)
    TextView tvSelectStylenum;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.iv_nochoose)
    ImageView ivNochoose;
    @BindView(R.id.tv_totalprice)
    TextView tvTotalprice;
    /**
     * Checkout label. proTotleMoney writes the selected-row count into it.
     */
    @BindView(R.id.tv_handlee_1)
    TextView tvGopay;
    /**
     * Tapping this text reloads page 1 of the cart.
     */
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rv_list)
    RecyclerView rvListCar;
    @BindView(R.id.rv_recommend)
    RecyclerView rvListRecommend;
    private ShopCarListAdapter mShopCarListAdapter;
    private ShopHomeListAdapter mShopHomeListAdapter;

    /**
     * Page last requested. Load-more raises it before the request, and a failed later page rolls
     * it back by one.
     */
    private int currPage = 1;
    /**
     * Page count worked out from the first successful reply. While it is 0, load-more ends at
     * once.
     */
    private int pageTotle = 0;

    /**
     * Selected rows, rebuilt as a new list by each proTotleMoney call. Delete and checkout join
     * their ids.
     */
    private List<ShopCarListBean.DataBeanXX.DataBeanX.DataBean> mShopDataList;
    /**
     * Row the user last touched in the cart list. The confirm button, the update request and the
     * spec preselection all act on it.
     */
    private ShopCarListBean.DataBeanXX.DataBeanX.DataBean mShopData;
    /**
     * Adapter position of the row whose spec panel is open. Confirm refreshes this position.
     */
    private int mCarShopPosition;

    /**
     * Goods detail behind the panel. Its thumb and price range are shown whenever no complete sku
     * is matched.
     */
    private ShopDetailBean.DataBeanX.DataBean mDetailData;

    /**
     * Style list for the panel. It is built with the same event code that onEventBusResult listens
     * for.
     */
    private ShopStyleAdapter adapter;
    /**
     * Number of spec groups for the goods in the panel. A sku is looked up only once this many
     * picks exist.
     */
    private int mStyleNum = 0;
    /**
     * Skus of the goods in the panel. It stays null until the first style reply, and while null,
     * confirm asks for styles instead of saving.
     */
    private List<ShopStyleBean.DataBeanX.DataBean.GoodsSpecBean> mGoodsSpec = null;
    private boolean isHasStyle = false;
    /**
     * Current picks, at most one per spec id, because changeStyle replaces an earlier pick with
     * the same spec id.
     */
    private List<StyleSelectInfo> mStyleSelectInfo = new ArrayList<>();
    /**
     * Id of the matched sku as text. It is empty whenever the picks form no complete, existing
     * sku.
     */
    private String mStyleID = "";
    /**
     * Quantity shown in the panel. It is kept between 1 and the sku stock, or set to 0 when the
     * sku has no stock.
     */
    private int mShopNum = 0;
    private int mShopKc = 0;
    /**
     * Whether the last select-all tap selected everything. Toggling rows one by one leaves it
     * unchanged.
     */
    private boolean isSelectAll = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_car_list;
    }

    @Override
    public IShopPresenter.Presenter createPresenter() {
        // Presenter that runs the cart, detail, style, update, delete and recommendation requests.
        return new ShopPresenterImpl(mContext);
    }

    @Override
    public IShopPresenter.View createView() {
        return this;
    }

    /**
     * Sets up the status bar, binds views, builds the three lists, then asks for cart page 1 and
     * the recommendation list.
     */
    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // Binding must come first: initTopBar and the adapter setup all use bound views.
        ButterKnife.bind(this);

        initTopBar();

        initAdapter();

        initStyleAdapter();

        initAdapterShop();

        // The cart request is made only after the adapters exist, because its reply is written
        // into mShopCarListAdapter.
        loadData(true);

        getPresenter().requestShopHomeList("4","4");
    }

    /**
     * Back button closes the screen with a slide-out-right transition, which is set right after
     * the finish call.
     */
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
        mTopBar.setTitle("购物车");
    }

    /**
     * Handles the bottom bar (select all, delete, checkout), the empty-state text and the spec
     * panel's own controls (confirm, backdrop, minus, plus).
     */
    @OnClick({R.id.tv_sure, R.id.tv_nodata, R.id.ll_isall, R.id.ll_delete, R.id.ll_gopay, R.id.rl_choose, R.id.iv_reduce, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // When the styles for mShopData have not arrived yet, confirm only requests them.
                // The reply opens the panel and sets mGoodsSpec.
                if (mGoodsSpec != null) {
                    if (isHasStyle) {
                        // For goods with specs, confirming is refused until a complete, existing
                        // sku has been chosen, because showStyle leaves mStyleID empty otherwise,
                        // and while that sku has no stock, which leaves the quantity at 0.
                        if (TextUtils.isEmpty(mStyleID)) {
                            ToastUtils.showToastNormalStr("请选择规格");
                            return;
                        }
                        if (mShopNum < 1) {
                            ToastUtils.showToastNormalStr("选择数量");
                            return;
                        }
                        // The chosen count and sku are written into the row first, so that the
                        // adapter refresh, the server update and the new total all see them.
                        mShopData.setNum(mShopNum);
                        mShopData.setSku_id(Integer.valueOf(mStyleID));
                        // Copies title, price, specs and stock from the matching sku. The stock
                        // becomes the row's Total, which caps the list's plus button.
                        for (ShopStyleBean.DataBeanX.DataBean.GoodsSpecBean spec : mGoodsSpec) {
                            if (mStyleID.equals(spec.getId() + "")) {
                                mShopData.setSku_title(spec.getTitle());
                                mShopData.setSku_market_price(spec.getMarket_price());
                                mShopData.setSku_specs(spec.getSpecs());
                                mShopData.setTotal(spec.getStock());
                            }
                        }
                        // Refreshes the row, sends the update and recalculates the total. The
                        // panel itself closes only when the update reply reports success.
                        mShopCarListAdapter.updateDataByPosition(mCarShopPosition, mShopData);
                        updateShopData(mShopData);
                        proTotleMoney(mShopCarListAdapter.getData());
                    } else {
                        mShopCarListAdapter.updateDataByPosition(mCarShopPosition, mShopData);
                        updateShopData(mShopData);
                        proTotleMoney(mShopCarListAdapter.getData());
                    }
                } else {
                    // Example: goods id 42 sends "42". The style reply then opens the panel with
                    // that goods' groups.
                    getPresenter().requestShopStyleByID(mShopData.getGoods_id() + "");
                }
                break;
            case R.id.tv_nodata:
                loadData(true);
                break;
            case R.id.ll_isall:
                proSelectAll();
                break;
            case R.id.ll_delete:
                // mShopDataList is only filled by proTotleMoney, so it is null until the cart's
                // first load.
                if (mShopDataList == null) {
                    ToastUtils.showToastNormalStr("购物车未选中商品");
                    return;
                }
                // Kept in a one-element final array, so that the dialog listener can read the
                // string that is finished after the listener is created.
                final String[] ids = {""};
                // Example: selected rows with ids 12 and 15 give "12,15,", and the trailing comma
                // is cut below to give "12,15".
                for (int i = 0; i < mShopDataList.size(); i++) {
                    ids[0] += mShopDataList.get(i).getId() + ",";
                }
                // The string is empty only when no row is selected.
                if (TextUtils.isEmpty(ids[0])) {
                    ToastUtils.showToastNormalStr("购物车未选中商品");
                    return;
                } else {
                    ids[0] = ids[0].substring(0, ids[0].length() - 1);
                }
                SweetDialogUtils.showDialog(mContext, "提示", "是否删除购物车中选中的商品？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The delete request is sent only after the user confirms. A successful
                        // reply reloads page 1.
                        getPresenter().requestDelCarByID(ids[0]);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                break;
            case R.id.ll_gopay:
                if (mShopDataList == null) {
                    ToastUtils.showToastNormalStr("购物车未选中商品");
                    return;
                }
                // Checkout joins the same way. It passes the ids as extIds and marks the cart as
                // the source through extFrom.
                String ids1 = "";
                for (int i = 0; i < mShopDataList.size(); i++) {
                    ids1 += mShopDataList.get(i).getId() + ",";
                }
                if (TextUtils.isEmpty(ids1)) {
                    ToastUtils.showToastNormalStr("购物车未选中商品");
                    return;
                } else {
                    ids1 = ids1.substring(0, ids1.length() - 1);
                }
                Bundle bundle = new Bundle();
                bundle.putString("extIds", ids1);
                bundle.putInt("extFrom", ShopConfirmfActivity.EXT_FROM_TYPE_CAR_LIST);//1从购物车
                AppUtils.openActivity(mContext, ShopConfirmfActivity.class, bundle);
                break;
            case R.id.rl_choose:
                rlChoose.setVisibility(View.GONE);
                break;
            // Panel minus button. It needs a matched sku. With stock it never goes below 1, and
            // with no stock the quantity is forced to 0.
            case R.id.iv_reduce:
                if (TextUtils.isEmpty(mStyleID)) {
                    ToastUtils.showToastNormalStr("请选择规格");
                    return;
                }
                if (mShopKc > 0) {
                    if (mShopNum > 1) {
                        mShopNum--;
                        tvNums.setText("" + mShopNum);
                    }
                } else {
                    mShopNum = 0;
                    tvNums.setText("" + mShopNum);
                }
                break;
            case R.id.iv_add:
                if (TextUtils.isEmpty(mStyleID)) {
                    ToastUtils.showToastNormalStr("请选择规格");
                    return;
                }
                if (mShopKc > 0) {
                    // Example: stock 3 with quantity 3 shows the out-of-stock toast, while
                    // quantity 2 becomes 3.
                    if (mShopKc > mShopNum) {
                        mShopNum++;
                        tvNums.setText("" + mShopNum);
                    } else {
                        ToastUtils.showToastNormalStr("库存不足");
                    }
                } else {
                    mShopNum = 0;
                    tvNums.setText("" + mShopNum);
                }
                break;
        }
    }

    /**
     * true restarts at page 1. false asks for currPage, which load-more has already advanced.
     */
    private void loadData(boolean is1Start) {
        if (is1Start) {
            currPage = 1;
        }
        getPresenter().requestShopCarList(currPage);
    }

    /**
     * Builds the cart list with an empty view, load-more paging and the per-row button handling.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvListCar.setNestedScrollingEnabled(false);
        rvListCar.setLayoutManager(layoutManager);
        mShopCarListAdapter = new ShopCarListAdapter();
        rvListCar.setAdapter(mShopCarListAdapter);
        View v = getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvListCar, false);
        TextView tvNo = v.findViewById(R.id.tv_name);
        tvNo.setText("购物车空空如也");
        mShopCarListAdapter.setEmptyView(v);
        mShopCarListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After 200 ms, the next page is requested if one remains. Example: pageTotle 3
                // and currPage 2 load page 3. At currPage 3 the adapter is told paging has ended.
                rvListCar.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (currPage + 1 <= pageTotle) {
                                    currPage++;
                                    loadData(false);
                                } else {
                                    // loadMoreEnd is posted to the looper of the thread running
                                    // this block instead of being called inline.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mShopCarListAdapter.loadMoreEnd();
                                        }
                                    });
                                }
                            }
                        }, 200);
            }
        }, rvListCar);
        mShopCarListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child tap first makes this row mShopData, which the spec panel and the
                // update request then use.
                mShopData = (ShopCarListBean.DataBeanXX.DataBeanX.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_choose:
                        // Selection is local only. No server request is sent, and only the total
                        // and count are recomputed.
                        mShopData.setSelect(!mShopData.isSelect());
                        mShopCarListAdapter.updateDataByPosition(position, mShopData);
                        proTotleMoney(adapter.getData());
                        break;
                    case R.id.iv_reduce:
                        // Minus works only above 1, and the new count must not exceed Total. Each
                        // accepted change is sent to the server at once.
                        if (mShopData.getNum() > 1) {
                            if ((mShopData.getNum() - 1) <= mShopData.getTotal()) {
                                mShopData.setNum(mShopData.getNum() - 1);
                                mShopCarListAdapter.updateDataByPosition(position, mShopData);
                                updateShopData(mShopData);
                                proTotleMoney(adapter.getData());
                            }
                        }
                        break;
                    case R.id.iv_add:
                        // Example: count 2 with Total 2 does nothing, while count 1 becomes 2 and
                        // is sent to the server.
                        if ((mShopData.getNum() + 1) <= mShopData.getTotal()) {
                            mShopData.setNum(mShopData.getNum() + 1);
                            mShopCarListAdapter.updateDataByPosition(position, mShopData);
                            updateShopData(mShopData);
                            proTotleMoney(adapter.getData());
                        }
                        break;
                    case R.id.ll_goodsitem:
                        Bundle bundle = new Bundle();
                        bundle.putString("extId", mShopData.getGoods_id() + "");
                        AppUtils.openActivity(mContext, ShopDetailActivity.class, bundle);
                        break;
                    // Stores the position for confirm, then requests the goods detail. That reply
                    // chains into the style request that opens the panel.
                    case R.id.ll_item_style:
                        mCarShopPosition = position;
                        getPresenter().requestShopDetailByID(mShopData.getGoods_id() + "");
                        break;
                }
            }
        });
    }

    /**
     * Style list inside the spec panel. Its rows come from each style reply.
     */
    private void initStyleAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChoosestyle.setNestedScrollingEnabled(false);
        rvChoosestyle.setLayoutManager(layoutManager);
        adapter = new ShopStyleAdapter(EventCode.SHOP_SELECT_STYLE_DATA2);
        rvChoosestyle.setAdapter(adapter);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvChoosestyle, false));
    }

    /**
     * Two-column grid of recommended goods. Tapping an item opens its detail page with the item
     * id.
     */
    private void initAdapterShop() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mShopHomeListAdapter = new ShopHomeListAdapter();
        rvListRecommend.setLayoutManager(layoutManager);
        rvListRecommend.setAdapter(mShopHomeListAdapter);
        rvListRecommend.setNestedScrollingEnabled(false);

        mShopHomeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopHomeDataInfo info = (ShopHomeDataInfo) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("extId", info.getId() + "");
                AppUtils.openActivity(mContext, ShopDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Delivered on the main thread, so changeStyle and showStyle can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        // Only EventCode.SHOP_SELECT_STYLE_DATA2, a pick from the style list, is handled here. Any
        // other code is ignored.
        if (event == null)
            return;
        switch (event.getCode()) {
            // a style was picked in the style list
            case EventCode.SHOP_SELECT_STYLE_DATA2:
                changeStyle((StyleSelectInfo) event.getData());
                break;
        }
    }

    /**
     * Gives the presenter the base activity's bindToLifecycle transformer for its streams.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Single callback for every presenter reply, keyed by request name. Unknown names are ignored.
     */
    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestShopCarList":
                ShopCarListBean.DataBeanXX bean = (ShopCarListBean.DataBeanXX) data;
                if (bean != null && bean.getData() != null && bean.getData().getData() != null) {
                    // Rounds the page count up. Example: total 25 with per_page 10 gives 2, and
                    // the remainder of 5 adds one page, so there are 3 pages.
                    pageTotle = bean.getData().getTotal() / bean.getData().getPer_page();
                    if (bean.getData().getTotal() % bean.getData().getPer_page() != 0)
                        pageTotle++;
                    // Page 1 replaces the list, which also covers reloads after a delete. Later
                    // pages are appended. The total and the selection are then worked out from the
                    // rows as they now are.
                    if (currPage == 1) {
                        mShopCarListAdapter.setNewData(bean.getData().getData());
                    } else {
                        mShopCarListAdapter.addData(bean.getData().getData());
                    }
                    proTotleMoney(mShopCarListAdapter.getData());
                    mShopCarListAdapter.loadMoreComplete();
                    if (mShopCarListAdapter.getItemCount() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        rvListCar.setVisibility(View.VISIBLE);
                    } else {
                        tvNodata.setVisibility(View.VISIBLE);
                        rvListCar.setVisibility(View.GONE);
                    }
                } else if (currPage > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage = currPage - 1;
                    mShopCarListAdapter.loadMoreFail();
                }
                break;
            // Update reply. A data value above 0 closes the panel, anything else shows the server
            // message. The row has already been changed locally before this.
            case "requestUpdateCarByID":
                AddCarbean.DataBean bean2 = (AddCarbean.DataBean) data;
                if (bean2 != null) {
                    if (bean2.getData() > 0) {
                        rlChoose.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showToastNormalStr(bean2.getMsg());
                    }
                }
                break;
            case "requestDelCarByID":
                AddCarbean.DataBean bean3 = (AddCarbean.DataBean) data;
                if (bean3 != null) {
                    if (bean3.getData() > 0) {
                        // After a delete, page 1 is reloaded. It replaces the list and recomputes
                        // the total and the selection.
                        loadData(true);
                    } else {
                        ToastUtils.showToastNormalStr(bean3.getMsg());
                    }
                }
                break;

            // Detail reply. It fills mDetailData, which showStyle needs, then asks for the styles
            // of the same goods.
            case "requestShopDetailByID":
                ShopDetailBean.DataBeanX bean4 = (ShopDetailBean.DataBeanX) data;
                if (bean4 != null && bean4.getData() != null) {
                    mDetailData = bean4.getData();
                    tvSingleprice.setText(mDetailData.getMin_price() + "-" + mDetailData.getMax_price());
                    tvKucun.setText("请选择规格");
                    tvSelectStylenum.setText("请选择规格");
                    getPresenter().requestShopStyleByID(mShopData.getGoods_id() + "");
                }
                break;
            // Style reply. It opens the panel, resets the picks and preselects the values of the
            // row's current sku.
            case "requestShopStyleByID":
                ShopStyleBean.DataBeanX bean5 = (ShopStyleBean.DataBeanX) data;
                if (bean5 != null && bean5.getData() != null) {
                    rlChoose.setVisibility(View.VISIBLE);
                    if (bean5.getData().getSpec_info_list() != null) {
                        mGoodsSpec = bean5.getData().getGoods_spec();
                        mStyleNum = bean5.getData().getSpec_info_list().size();
                        isHasStyle = mStyleNum > 0;
                        // The panel starts from the row's count. showStyle may then clamp it to
                        // the matched sku's stock.
                        mShopNum = mShopData.getNum();
                        tvNums.setText("" + mShopNum);
                        // Cleared first, so that picks left over from another row's goods never
                        // count toward a full match.
                        mStyleSelectInfo.clear();
                        Map<Integer, Integer> map = new HashMap<>();
                        List<ShopStyleBean.DataBeanX.DataBean.SpecInfoListBean> mList = bean5.getData().getSpec_info_list();
                        // sku_specs holds spec value ids joined by "_". Example: "3_7" gives 3 and
                        // 7. Each group value equal to one of them becomes a type-1 pick at that
                        // group's position, and map records group index to value index.
                        String[] ids = mShopData.getSku_specs().split("_");
                        for (int i = 0; i < mList.size(); i++) {
                            for (int j = 0; j < mList.get(i).getValue().size(); j++) {
                                for (int k = 0; k < ids.length; k++) {
                                    if (mList.get(i).getValue().get(j).getSpec_value_id() == Integer.valueOf(ids[k])) {
                                        StyleSelectInfo mData = new StyleSelectInfo(1, i, mList.get(i).getValue().get(j).getSpec_id(), mList.get(i).getValue().get(j).getSpec_value_id(),
                                                mList.get(i).getValue().get(j).getSpec_name(), mList.get(i).getValue().get(j).getSpec_value_name());
                                        map.put(i, j);
                                        // Once the last group is picked, showStyle matches the
                                        // sku. Example: row count 5 with stock 3 sets the quantity
                                        // to 3.
                                        changeStyle(mData);
                                    }
                                }
                            }
                        }
                        // The list is set before highlighting. A background thread then marks one
                        // recorded value every 120 ms, and each mark is posted to the UI thread.
                        adapter.setNewData(mList);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (Map.Entry<Integer, Integer> m : map.entrySet()) {
                                    try {
                                        Thread.sleep(120);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.setSelectIndex(m.getKey(), m.getValue());
                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    }
                }
                break;

            // Recommendation reply. Each item is copied into a ShopHomeDataInfo for the grid, and
            // a missing or empty list leaves the grid unchanged.
            case "requestShopHomeList":
                ShopHomeListBean.DataBeanX bean6 = (ShopHomeListBean.DataBeanX) data;
                if (bean6 != null && bean6.getData() != null && bean6.getData().getRecomment() != null && bean6.getData().getRecomment().size() > 0) {
                    List<ShopHomeDataInfo> mData = new ArrayList<>();
                    for (int i = 0; i < bean6.getData().getRecomment().size(); i++) {
                        mData.add(new ShopHomeDataInfo(bean6.getData().getRecomment().get(i).getCommission_thumb(), bean6.getData().getRecomment().get(i).getId(),
                                bean6.getData().getRecomment().get(i).getIs_discount(), bean6.getData().getRecomment().get(i).getIs_hot(),
                                bean6.getData().getRecomment().get(i).getIs_new(), bean6.getData().getRecomment().get(i).getIs_recommand(),
                                bean6.getData().getRecomment().get(i).getIs_show_sales(), bean6.getData().getRecomment().get(i).getIs_time(),
                                bean6.getData().getRecomment().get(i).getMarket_price(), bean6.getData().getRecomment().get(i).getPcate(),
                                bean6.getData().getRecomment().get(i).getProduct_price(), bean6.getData().getRecomment().get(i).getSales(),
                                bean6.getData().getRecomment().get(i).getSub_title(), bean6.getData().getRecomment().get(i).getThumb(), bean6.getData().getRecomment().get(i).getTitle()));
                    }
                    mShopHomeListAdapter.setNewData(mData);
                }
                break;
        }
    }

    //计算总价格
    private void proTotleMoney(List<ShopCarListBean.DataBeanXX.DataBeanX.DataBean> info) {
        // Sums count times price over selected rows, using sku_market_price when has_option is 1
        // and market_price otherwise, and skipping an empty price. Example: 2 × "19.90" plus 1 ×
        // "5" gives 44.8.
        List<ShopCarListBean.DataBeanXX.DataBeanX.DataBean> ids = new ArrayList<>();
        double totleMoney = 0;
        for (int i = 0; i < info.size(); i++) {
            if (info.get(i).isSelect()) {
                ids.add(info.get(i));
                if (1 == info.get(i).getHas_option()) {//存在规格
                    if (!TextUtils.isEmpty(info.get(i).getSku_market_price())) {
                        double doubleValue = Double.valueOf(info.get(i).getSku_market_price());
                        totleMoney = totleMoney + info.get(i).getNum() * doubleValue;
                    }
                } else {
                    if (!TextUtils.isEmpty(info.get(i).getMarket_price())) {
                        double doubleValue = Double.valueOf(info.get(i).getMarket_price());//商品原价
                        totleMoney = totleMoney + info.get(i).getNum() * doubleValue;
                    }
                }
            }
        }
        // Delete and checkout read this list, so it must be refreshed after every selection or
        // count change.
        mShopDataList = ids;
        tvTotalprice.setText(NumberUtils.tranDecimals2(totleMoney));
        tvGopay.setText("去结算（" + ids.size() + "）");
    }

    /**
     * Applies the opposite of isSelectAll to every row, flips the flag, redraws the list and
     * recomputes the total. Example: while the flag is false, a tap selects all rows and sets it
     * true.
     */
    private void proSelectAll() {
        List<ShopCarListBean.DataBeanXX.DataBeanX.DataBean> mData = mShopCarListAdapter.getData();
        for (int i = 0; i < mData.size(); i++) {
            if (!isSelectAll) {
                mData.get(i).setSelect(true);
            } else {
                mData.get(i).setSelect(false);
            }
        }
        isSelectAll = !isSelectAll;
        mShopCarListAdapter.setNewData(mData);
        proTotleMoney(mData);
    }

    private void updateShopData(ShopCarListBean.DataBeanXX.DataBeanX.DataBean info) {
        // Sends row id, sku id and count as text. The reply is handled under
        // "requestUpdateCarByID".
        getPresenter().requestUpdateCarByID(info.getId() + "", info.getSku_id() + "", info.getNum() + "");
    }

    /**
     * Type 1 replaces any pick with the same spec id, or adds a new one. Type 2 removes it. Both
     * then run showStyle, and any other type is ignored.
     */
    private void changeStyle(StyleSelectInfo mData) {
        switch (mData.getType()) {
            case 1:
                int index = -1;
                for (int i = 0; i < mStyleSelectInfo.size(); i++) {
                    if (mData.getSpec_id() == mStyleSelectInfo.get(i).getSpec_id()) {
                        index = i;
                        break;
                    }
                }
                if (-1 != index) {
                    mStyleSelectInfo.remove(index);
                }
                mStyleSelectInfo.add(mData);
                showStyle();
                break;
            case 2:
                index = -1;
                for (int i = 0; i < mStyleSelectInfo.size(); i++) {
                    if (mData.getSpec_id() == mStyleSelectInfo.get(i).getSpec_id()) {
                        index = i;
                        break;
                    }
                }
                if (-1 != index) {
                    mStyleSelectInfo.remove(index);
                }
                showStyle();
                break;
        }
    }

    /**
     * Does nothing until a style reply has set mGoodsSpec. It shows the matched sku, or resets the
     * panel when the picks are incomplete or form no existing sku.
     */
    private void showStyle() {
        if (mGoodsSpec != null) {
            if (mStyleSelectInfo.size() == mStyleNum) {
                // Sorting by group position makes the key follow group order rather than pick
                // order.
                Collections.sort(mStyleSelectInfo, new Comparator<StyleSelectInfo>() {
                    @Override
                    public int compare(StyleSelectInfo a, StyleSelectInfo b) {
                        int one = a.getPosition();
                        int two = b.getPosition();
                        return (one - two);
                    }
                });
                // Example: picks at position 1 (value 7) and position 0 (value 3) build "3_7_",
                // trimmed to "3_7" and compared with each sku's specs.
                String sid = "";
                for (int i = 0; i < mStyleSelectInfo.size(); i++) {
                    sid = sid + mStyleSelectInfo.get(i).getSpec_value_id() + "_";
                }
                sid = sid.substring(0, sid.length() - 1);
                int index = -1;
                for (int i = 0; i < mGoodsSpec.size(); i++) {
                    if (sid.equals(mGoodsSpec.get(i).getSpecs())) {
                        index = i;
                        break;
                    }
                }
                if (-1 != index) {
                    AppUtils.loadGlideImageNoPlace(mContext, mGoodsSpec.get(index).getThumb(), ivSelectShop);
                    tvSingleprice.setText(mGoodsSpec.get(index).getMarket_price());
                    tvKucun.setText("库存：" + mGoodsSpec.get(index).getStock());
                    tvSelectStylenum.setText("规格：" + mGoodsSpec.get(index).getTitle());
                    // Tells listeners on SHOP_DETAIL_NOTIVITY the chosen sku's title.
                    EventBusUtils.sendMessageEvent(EventCode.SHOP_DETAIL_NOTIVITY, "已选择：" + mGoodsSpec.get(index).getTitle());
                    mStyleID = mGoodsSpec.get(index).getId() + "";
                    mShopKc = mGoodsSpec.get(index).getStock();
                    // Picking a sku sets the quantity to the cart row's count, within the sku's
                    // stock, when it has stock, and to 0 when it has none.
                    if (mShopKc > 0) {
                        mShopNum = Math.min(mShopData.getNum(), mShopKc);
                        tvNums.setText("" + mShopNum);
                    } else {
                        mShopNum = 0;
                        tvNums.setText("" + mShopNum);
                    }
                } else {
                    // No sku has this combination: the panel returns to the detail thumb and price
                    // range, and sku, stock and quantity are cleared so that confirm refuses.
                    AppUtils.loadGlideImageNoPlace(mContext, mDetailData.getThumb(), ivSelectShop);
                    tvSingleprice.setText(mDetailData.getMin_price() + "-" + mDetailData.getMax_price());
                    tvKucun.setText("库存：请选择规格");
                    tvSelectStylenum.setText("规格：请选择规格");
                    EventBusUtils.sendMessageEvent(EventCode.SHOP_DETAIL_NOTIVITY, "选择规格");
                    mStyleID = "";
                    mShopKc = 0;
                    mShopNum = 0;
                    tvNums.setText("" + mShopNum);
                }
            } else {
                // Not every group is picked yet, so the panel is reset the same way as for an
                // unmatched combination.
                AppUtils.loadGlideImageNoPlace(mContext, mDetailData.getThumb(), ivSelectShop);
                tvSingleprice.setText(mDetailData.getMin_price() + "-" + mDetailData.getMax_price());
                tvKucun.setText("请选择规格");
                tvSelectStylenum.setText("请选择规格");
                EventBusUtils.sendMessageEvent(EventCode.SHOP_DETAIL_NOTIVITY, "选择规格");
                mStyleID = "";
                mShopKc = 0;
                mShopNum = 0;
                tvNums.setText("" + mShopNum);
            }
        }
    }
}
