/*
 * Shows one recycling order, identified by the serial passed in the intent, to either an ordinary
 * user or a recycler, and runs the order's next step from the same screen. init binds the views,
 * builds the three lists and asks the presenter for the detail. The presenter answers through
 * result, keyed by the name of the request, and the detail goes to initValue. initValue stores it
 * in mDataInfo, fills the text rows, prices, item sections and photos, and labels or hides the two
 * action buttons by user type and order status. A button click goes to proHandler, which reads the
 * same user type and status from mDataInfo, confirms in a dialog and calls a presenter action;
 * every successful action re-requests the detail, so the screen redraws for the new status.
 */
package com.selvatro.sample.ui.recover.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.common.ui.PhotoActivity;
import com.selvatro.sample.ui.recover.adapter.FamilyRecordDetailBigImageAdapter;
import com.selvatro.sample.ui.recover.adapter.FamilyRecordDetailBigItemAdapter;
import com.selvatro.sample.ui.recover.adapter.OderDetailTxtAdapter;
import com.selvatro.sample.ui.recover.bean.FamilyRecordDetailBean;
import com.selvatro.sample.ui.recover.bean.HSGoRecoverBean;
import com.selvatro.sample.ui.recover.bean.HSOrderGetBean;
import com.selvatro.sample.ui.recover.bean.OrderTxtInfo;
import com.selvatro.sample.ui.recover.presenter.IRecoverPresenter;
import com.selvatro.sample.ui.recover.presenter.RecoverPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.MPermissionUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;

/**
 * 回收订单详情
 */
public class RecoverOrderDetailActivity extends BaseActivity<IRecoverPresenter.View, IRecoverPresenter.Presenter>
        implements IRecoverPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    /**
     * Status header; initValue sets its text and nothing here ever sets the image.
     */
    @BindView(R.id.iv_stateimage)
    ImageView ivStateimage;
    @BindView(R.id.tv_orderstate)
    TextView tvOrderstate;
    @BindView(R.id.rv_list_txt)
    RecyclerView rlListTxt;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    /**
     * The two action buttons. initValue sets their labels and visibility for each user type and
     * status, and proHandler must map index 0 and index 1 to the same meaning.
     */
    @BindView(R.id.tv_handler_0)
    TextView tvHandler0;
    @BindView(R.id.tv_handler_1)
    TextView tvHandler1;
    @BindView(R.id.tv_small_title)
    TextView tvSmallTitle;
    @BindView(R.id.tv_small_content)
    TextView tvSmallContent;
    @BindView(R.id.rel_big)
    RecyclerView relBig;
    @BindView(R.id.rel_image)
    RecyclerView relImage;
    /**
     * Row shown only to a recycler once an order is complete; the ordinary-user branch of
     * initValue never changes its visibility.
     */
    @BindView(R.id.rl_shiji_price)
    RelativeLayout rlShijiPrice;
    @BindView(R.id.ll_big)
    LinearLayout llBig;
    @BindView(R.id.rl_small)
    RelativeLayout rlSmall;

    /**
     * Vertical list of every child item whose recycle type is not 1.
     */
    private FamilyRecordDetailBigItemAdapter mBigItemAdapter;
    /**
     * Three-column grid of the order's photo strings; a tap opens them full screen.
     */
    private FamilyRecordDetailBigImageAdapter mBigImageAdapter;
    /**
     * Label and value rows rebuilt on every initValue call.
     */
    private OderDetailTxtAdapter mOderDetailTxtAdapter;
    /**
     * Order serial read once in init and reused for every detail request, including the refresh
     * after each successful action.
     */
    private String extSn;
    /**
     * Last detail given to initValue. proHandler reads status, serial, amount and door time from
     * it, so the buttons act on the order as last loaded.
     */
    private FamilyRecordDetailBean.DataBeanX.DataBean mDataInfo;

    /**
     * Layout inflated by the base activity; every BindView id below must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_recover_record_detail;
    }

    /**
     * The presenter is built on mContext and reports every outcome back through result.
     */
    @Override
    public IRecoverPresenter.Presenter createPresenter() {
        return new RecoverPresenterImpl(mContext);
    }

    /**
     * Returning this makes the activity the view that receives the presenter's result calls.
     */
    @Override
    public IRecoverPresenter.View createView() {
        return this;
    }

    /**
     * The order matters: views are bound before anything touches them, and all three adapters
     * exist before the detail request, because initValue writes to each of them.
     */
    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        ButterKnife.bind(this);
        // The extra is read with a default, so a missing "extSn" key gives an empty serial rather
        // than null.
        extSn = getIntent().getExtras().getString("extSn", "");

        initTopBar();
        initTxtAdapter();
        initBigAdapter();
        initImageAdapter();

        // Only the first load starts here; later loads come from result after a successful action.
        getPresenter().requestRecycleFamilyOrderDetailBySN(extSn);
    }

    /**
     * Transparent bar with a back button and a bold title.
     */
    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit animation is set right after finishing, so the screen slides out to the
                // right while the screen below stays still.
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("订单详情");
    }

    /**
     * Both buttons share one handler and differ only by the index passed on.
     */
    @OnClick({R.id.tv_handler_0, R.id.tv_handler_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_handler_0:
                proHandler(0);
                break;
            case R.id.tv_handler_1:
                proHandler(1);
                break;
        }
    }

    /**
     * index is 0 for tvHandler0 and 1 for tvHandler1. The user type picks the branch (1 for
     * ordinary users, any other value for recyclers), then the stored status picks the action. A
     * status or index with no case does nothing, which matches initValue hiding those buttons.
     * This needs mDataInfo, so it must run only after a detail has arrived.
     */
    private void proHandler(int index) {
        if (AppUtils.getUserType(mContext) == 1) {
            //普通用户操作
            switch (mDataInfo.getRecycle_status()) {
                // For status 0, initValue shows only tvHandler0 as the cancel button. The request
                // goes out only after the user confirms.
                case 0:
                    switch (index) {
                        case 0:
                            //取消订单
                            SweetDialogUtils.showDialog(mContext, "提示", "是否确定取消订单？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The dialog is dismissed after the request is sent; the
                                    // answer arrives later in result under
                                    // "requestRecycleCancelOrderBySN".
                                    getPresenter().requestRecycleCancelOrderBySN(mDataInfo.getRecycle_sn());
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                            break;
                    }
                    break;
                // For status 1, the only button calls the recycler who accepted the order, using
                // the mobile number stored in the detail.
                case 1:
                    switch (index) {
                        case 0:
                            //电话联系
                            resultCellPhone(mDataInfo.getGet_recycle_user_mobile());
                            break;
                    }
                    break;
            }
        } else {
            //回收员操作
            switch (mDataInfo.getRecycle_status()) {
                // For status 0, the recycler accepts the order. The confirmation text builds in
                // real_amount, so "12" reads as "该订单预估12低碳金…".
                case 0:
                    switch (index) {
                        case 0:
                            //立即接单
                            SweetDialogUtils.showDialog(mContext, "提示", "该订单预估" + mDataInfo.getReal_amount() + "低碳金，是否确认立即接单？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // On success, result posts a refresh event with value 2 and
                                    // reloads, and initValue then shows the status-1 recycler
                                    // buttons.
                                    getPresenter().requestRecycleHSOrderGetBySN(mDataInfo.getRecycle_sn());
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                            break;
                    }
                    break;
                // In status 1 the buttons depend on get_door_time. While it is null, index 0
                // cancels and index 1 confirms the pickup. Once it is set, only tvHandler1 is
                // visible and it opens payment.
                case 1:
                    switch (index) {
                        case 0:
                            //取消订单
                            SweetDialogUtils.showDialog(mContext, "提示", "无故取消订单是会影响信用，并影响后续的接单，是否立即取消", "确认", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog2) {
                                    // On success, result posts a refresh event with value 1 before
                                    // reloading.
                                    getPresenter().requestRecycleHSCancelOrderBySN(mDataInfo.getRecycle_sn());
                                    sweetAlertDialog2.dismissWithAnimation();
                                }
                            });
                            break;
                        case 1:
                            // This null test must match the one in initValue. Otherwise tvHandler1
                            // would show one label and do the other action.
                            if (mDataInfo.getGet_door_time() == null) {
                                //上门取货
                                SweetDialogUtils.showDialog(mContext, "提示", "确认已经上门取到物品了吗？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // Marks the goods as collected; on success the reloaded
                                        // detail should carry a door time, so tvHandler1 turns
                                        // into the pay button.
                                        getPresenter().requestRecycleGoOrderBySN(mDataInfo.getRecycle_sn());
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                                break;
                            } else {
                                //去支付
                                Bundle bundle = new Bundle();
                                // The payment screen gets the order serial, the order's real
                                // amount and the balance stored under "SP_USER_DITANJIN", which
                                // defaults to the string "0" when nothing is stored.
                                bundle.putString("extOrderSN", mDataInfo.getRecycle_sn());
                                bundle.putString("extOrderMoney", mDataInfo.getReal_amount());
                                bundle.putString("extMyMoney", SPUtils.get(mContext, "SP_USER_DITANJIN", "0").toString());
                                // This branch starts no presenter call, so this screen does not
                                // reload here; any refresh after payment has to come from
                                // elsewhere.
                                AppUtils.openActivity(mContext, RecoverPayActivity.class, bundle);
                                break;
                            }
                    }
                    break;
            }
        }
    }

    /**
     * Vertical list that sits inside the page; nested scrolling is switched off so the page
     * scrolls as one piece.
     */
    private void initBigAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relBig.setNestedScrollingEnabled(false);
        relBig.setLayoutManager(layoutManager);
        mBigItemAdapter = new FamilyRecordDetailBigItemAdapter();
        relBig.setAdapter(mBigItemAdapter);
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, which is why a 3-column grid can be held in
     * this variable and given a vertical orientation.
     */
    private void initImageAdapter() {
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relImage.setNestedScrollingEnabled(false);
        relImage.setLayoutManager(layoutManager);
        mBigImageAdapter = new FamilyRecordDetailBigImageAdapter();
        relImage.setAdapter(mBigImageAdapter);

        // A tap opens the photo viewer at the tapped position over the whole list.
        mBigImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("extIndex", position);
                // The cast requires the adapter's backing list to be an ArrayList of strings, as
                // it is when it holds the list from info.getImgs().
                bundle.putStringArrayList("extList", (ArrayList<String>) mBigImageAdapter.getData());
                AppUtils.openActivity(mContext, PhotoActivity.class, bundle);
            }
        });
    }

    /**
     * Passes the base activity's bindToLifecycle transformer through the view interface.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * action is the name of the presenter request that produced data, and each case casts data to
     * that request's bean type. An action with no case is ignored.
     */
    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestRecycleFamilyOrderDetailBySN":
                // A null detail leaves the screen, and mDataInfo, unchanged.
                FamilyRecordDetailBean.DataBeanX bean = (FamilyRecordDetailBean.DataBeanX) data;
                if (bean != null) {
                    initValue(bean.getData());
                }
                break;
            case "requestRecycleCancelOrderBySN":
                HSOrderGetBean.DataBeanX bean1 = (HSOrderGetBean.DataBeanX) data;
                // Success means a non-null response carrying a data object. A response without
                // one shows its message as an error; a null one (a failed request) has had its
                // error shown by the presenter.
                if (bean1 != null && bean1.getData() != null) {
                    ToastUtils.showToastSuccessStr(bean1.getMsg());
                    // The ordinary user's cancel reloads the detail but posts no refresh event,
                    // unlike the three recycler actions below.
                    getPresenter().requestRecycleFamilyOrderDetailBySN(extSn);
                } else if (bean1 != null) {
                    ToastUtils.showToastErrorStr(bean1.getMsg());
                }
                break;
            // The recycler's accept: success posts ACTION_RECOVER_ORDER_F5 with value 2, then
            // reloads this order.
            case "requestRecycleHSOrderGetBySN":
                HSOrderGetBean.DataBeanX bean2 = (HSOrderGetBean.DataBeanX) data;
                if (bean2 != null && bean2.getData() != null) {
                    ToastUtils.showToastSuccessStr(bean2.getMsg());
                    EventBusUtils.sendMessageEvent(EventCode.ACTION_RECOVER_ORDER_F5, 2);//接单成功
                    getPresenter().requestRecycleFamilyOrderDetailBySN(extSn);
                } else if (bean2 != null) {
                    ToastUtils.showToastErrorStr(bean2.getMsg());
                }
                break;
            // The recycler's cancel posts the same event code with value 1 rather than 2.
            case "requestRecycleHSCancelOrderBySN":
                HSOrderGetBean.DataBeanX bean5 = (HSOrderGetBean.DataBeanX) data;
                if (bean5 != null && bean5.getData() != null) {
                    ToastUtils.showToastSuccessStr(bean5.getMsg());
                    EventBusUtils.sendMessageEvent(EventCode.ACTION_RECOVER_ORDER_F5, 1);
                    getPresenter().requestRecycleFamilyOrderDetailBySN(extSn);
                } else if (bean5 != null) {
                    ToastUtils.showToastErrorStr(bean5.getMsg());
                }
                break;
            // The pickup answer uses HSGoRecoverBean, not HSOrderGetBean; it posts value 2, like
            // accept.
            case "requestRecycleGoOrderBySN":
                HSGoRecoverBean.DataBeanX bean6 = (HSGoRecoverBean.DataBeanX) data;
                if (bean6 != null && bean6.getData() != null) {
                    ToastUtils.showToastSuccessStr(bean6.getMsg());
                    EventBusUtils.sendMessageEvent(EventCode.ACTION_RECOVER_ORDER_F5, 2);
                    getPresenter().requestRecycleFamilyOrderDetailBySN(extSn);
                } else if (bean6 != null) {
                    ToastUtils.showToastErrorStr(bean6.getMsg());
                }
                break;
        }
    }

    /**
     * Rebuilds the whole screen from one detail, on the first load and after each successful
     * action.
     */
    private void initValue(FamilyRecordDetailBean.DataBeanX.DataBean info) {
        // Stored first, so that proHandler sees this detail from now on, even for a status that
        // has no case below.
        mDataInfo = info;

        // A new list on each call. A status outside 0, 1, -1 and 3 leaves it empty, which clears
        // the rows, while the header and buttons keep their previous state.
        List<OrderTxtInfo> mDataList = new ArrayList<>();
        if (AppUtils.getUserType(mContext) == 1) {
            //普通用户操作
            switch (info.getRecycle_status()) {
                // The ordinary user's rows for status 0. Empty remarks show "无", and empty time
                // fields in the other statuses show an empty string, so no row shows null.
                case 0:
                    tvOrderstate.setText("等待接单");
                    tvHandler0.setText("取消订单");
                    tvHandler0.setVisibility(View.VISIBLE);
                    tvHandler1.setVisibility(View.GONE);

                    mDataList.clear();
                    mDataList.add(new OrderTxtInfo("订单编号", info.getRecycle_sn()));
                    mDataList.add(new OrderTxtInfo("预约时间", info.getAppointment_time()));
                    mDataList.add(new OrderTxtInfo("取件地址", info.getGet_recycle_address()));
                    mDataList.add(new OrderTxtInfo("下单时间", info.getCreate_time()));
                    mDataList.add(new OrderTxtInfo("备注", TextUtils.isEmpty(info.getRecycle_remark()) ? "无" : info.getRecycle_remark()));

                    break;
                case 1:
                    tvOrderstate.setText("待处理");
                    tvHandler0.setText("电话联系");
                    tvHandler0.setVisibility(View.VISIBLE);
                    tvHandler1.setVisibility(View.GONE);

                    mDataList.clear();
                    mDataList.add(new OrderTxtInfo("订单编号", info.getRecycle_sn()));
                    mDataList.add(new OrderTxtInfo("预约时间", info.getAppointment_time()));
                    mDataList.add(new OrderTxtInfo("取件地址", info.getGet_recycle_address()));
                    mDataList.add(new OrderTxtInfo("下单时间", info.getCreate_time()));
                    mDataList.add(new OrderTxtInfo("接单用户", info.getGet_recycle_user_name()));
                    mDataList.add(new OrderTxtInfo("接单手机号", info.getGet_recycle_user_mobile()));
                    mDataList.add(new OrderTxtInfo("接单时间", TextUtils.isEmpty(info.getReal_get_time()) ? "" : info.getReal_get_time()));
                    mDataList.add(new OrderTxtInfo("备注", TextUtils.isEmpty(info.getRecycle_remark()) ? "无" : info.getRecycle_remark()));

                    break;
                // Statuses -1 and 3 hide both buttons, which is why proHandler has no case for
                // them.
                case -1:
                    tvOrderstate.setText("已取消");
                    tvHandler0.setVisibility(View.GONE);
                    tvHandler1.setVisibility(View.GONE);

                    mDataList.clear();
                    mDataList.add(new OrderTxtInfo("订单编号", info.getRecycle_sn()));
                    mDataList.add(new OrderTxtInfo("预约时间", info.getAppointment_time()));
                    mDataList.add(new OrderTxtInfo("取件地址", info.getGet_recycle_address()));
                    mDataList.add(new OrderTxtInfo("下单时间", info.getCreate_time()));
                    mDataList.add(new OrderTxtInfo("取消时间", TextUtils.isEmpty(info.getCancle_time()) ? "" : info.getCancle_time()));
                    mDataList.add(new OrderTxtInfo("备注", TextUtils.isEmpty(info.getRecycle_remark()) ? "无" : info.getRecycle_remark()));

                    break;
                // A completed order also shows the recycler's name and mobile, and uses paid_time
                // as the completion time.
                case 3:
                    tvOrderstate.setText("交易成功");
                    tvHandler0.setVisibility(View.GONE);
                    tvHandler1.setVisibility(View.GONE);

                    mDataList.clear();
                    mDataList.add(new OrderTxtInfo("订单编号", info.getRecycle_sn()));
                    mDataList.add(new OrderTxtInfo("预约时间", info.getAppointment_time()));
                    mDataList.add(new OrderTxtInfo("取件地址", info.getGet_recycle_address()));
                    mDataList.add(new OrderTxtInfo("下单时间", info.getCreate_time()));
                    mDataList.add(new OrderTxtInfo("接单用户", info.getGet_recycle_user_name()));
                    mDataList.add(new OrderTxtInfo("接单手机号", info.getGet_recycle_user_mobile()));
                    mDataList.add(new OrderTxtInfo("完成时间", TextUtils.isEmpty(info.getPaid_time()) ? "" : info.getPaid_time()));
                    mDataList.add(new OrderTxtInfo("备注", TextUtils.isEmpty(info.getRecycle_remark()) ? "无" : info.getRecycle_remark()));

                    break;
            }
        } else {
            //回收员操作
            switch (info.getRecycle_status()) {
                // The recycler's view adds the ordering user's nickname and display mobile to each
                // status's rows.
                case 0:
                    tvOrderstate.setText("等待接单");
                    rlShijiPrice.setVisibility(View.GONE);
                    tvHandler0.setText("立即接单");
                    tvHandler0.setVisibility(View.VISIBLE);
                    tvHandler1.setVisibility(View.GONE);

                    mDataList.clear();
                    mDataList.add(new OrderTxtInfo("订单编号", info.getRecycle_sn()));
                    mDataList.add(new OrderTxtInfo("预约时间", info.getAppointment_time()));
                    mDataList.add(new OrderTxtInfo("取件地址", info.getGet_recycle_address()));
                    mDataList.add(new OrderTxtInfo("下单时间", info.getCreate_time()));
                    mDataList.add(new OrderTxtInfo("下单用户", info.getNickname()));
                    mDataList.add(new OrderTxtInfo("下单手机号", info.getShow_mobile()));
                    mDataList.add(new OrderTxtInfo("备注", TextUtils.isEmpty(info.getRecycle_remark()) ? "无" : info.getRecycle_remark()));

                    break;
                // Two button layouts keyed on get_door_time, as in proHandler. A null door time
                // shows cancel and pickup; a set one hides tvHandler0 and shows only pay on
                // tvHandler1.
                case 1:
                    tvOrderstate.setText("待处理");
                    rlShijiPrice.setVisibility(View.GONE);
                    if (info.getGet_door_time() == null) {
                        tvHandler0.setText("取消订单");
                        tvHandler0.setVisibility(View.VISIBLE);
                        tvHandler1.setText("上门取货");
                        tvHandler1.setVisibility(View.VISIBLE);
                    } else {
                        tvHandler0.setVisibility(View.GONE);
                        tvHandler1.setText("去付款");
                        tvHandler1.setVisibility(View.VISIBLE);
                    }

                    mDataList.clear();
                    mDataList.add(new OrderTxtInfo("订单编号", info.getRecycle_sn()));
                    mDataList.add(new OrderTxtInfo("预约时间", info.getAppointment_time()));
                    mDataList.add(new OrderTxtInfo("取件地址", info.getGet_recycle_address()));
                    mDataList.add(new OrderTxtInfo("下单时间", info.getCreate_time()));
                    mDataList.add(new OrderTxtInfo("下单用户", info.getNickname()));
                    mDataList.add(new OrderTxtInfo("下单手机号", info.getShow_mobile()));
                    mDataList.add(new OrderTxtInfo("接单时间", TextUtils.isEmpty(info.getReal_get_time()) ? "" : info.getReal_get_time()));
                    mDataList.add(new OrderTxtInfo("备注", TextUtils.isEmpty(info.getRecycle_remark()) ? "无" : info.getRecycle_remark()));

                    break;
                case -1:
                    tvOrderstate.setText("已取消");
                    rlShijiPrice.setVisibility(View.GONE);
                    tvHandler0.setVisibility(View.GONE);
                    tvHandler1.setVisibility(View.GONE);

                    mDataList.clear();
                    mDataList.add(new OrderTxtInfo("订单编号", info.getRecycle_sn()));
                    mDataList.add(new OrderTxtInfo("预约时间", info.getAppointment_time()));
                    mDataList.add(new OrderTxtInfo("取件地址", info.getGet_recycle_address()));
                    mDataList.add(new OrderTxtInfo("下单时间", info.getCreate_time()));
                    mDataList.add(new OrderTxtInfo("下单用户", info.getNickname()));
                    mDataList.add(new OrderTxtInfo("下单手机号", info.getShow_mobile()));
                    mDataList.add(new OrderTxtInfo("取消时间", TextUtils.isEmpty(info.getCancle_time()) ? "" : info.getCancle_time()));
                    mDataList.add(new OrderTxtInfo("备注", TextUtils.isEmpty(info.getRecycle_remark()) ? "无" : info.getRecycle_remark()));

                    break;
                case 3:
                    tvOrderstate.setText("交易成功");
                    tvHandler0.setVisibility(View.GONE);
                    tvHandler1.setVisibility(View.GONE);
                    rlShijiPrice.setVisibility(View.VISIBLE);

                    mDataList.clear();
                    mDataList.add(new OrderTxtInfo("订单编号", info.getRecycle_sn()));
                    mDataList.add(new OrderTxtInfo("预约时间", info.getAppointment_time()));
                    mDataList.add(new OrderTxtInfo("取件地址", info.getGet_recycle_address()));
                    mDataList.add(new OrderTxtInfo("下单时间", info.getCreate_time()));
                    mDataList.add(new OrderTxtInfo("下单用户", info.getNickname()));
                    mDataList.add(new OrderTxtInfo("下单手机号", info.getShow_mobile()));
                    mDataList.add(new OrderTxtInfo("完成时间", TextUtils.isEmpty(info.getPaid_time()) ? "" : info.getPaid_time()));
                    mDataList.add(new OrderTxtInfo("备注", TextUtils.isEmpty(info.getRecycle_remark()) ? "无" : info.getRecycle_remark()));

                    break;
            }
        }

        // Replaces the rows in one call, so the rows never mix two loads.
        mOderDetailTxtAdapter.setNewData(mDataList);

        // Empty amounts show as "0低碳金". Otherwise the raw string gets the suffix, so a real_amount
        // of "12.5" shows as "12.5低碳金".
        tvOrderPrice.setText(TextUtils.isEmpty(info.getReal_amount()) ? "0低碳金" : info.getReal_amount() + "低碳金");
        tvTotalPrice.setText(TextUtils.isEmpty(info.getPaid_amount()) ? "0低碳金" : info.getPaid_amount() + "低碳金");

        // Child items are split by recycle type. Type 1 goes to the single small row and any other
        // type to the big list. With several type-1 items the last one wins, so types [1, 2, 1, 3]
        // give the item at index 2 as small and the items at indexes 1 and 3 as big.
        FamilyRecordDetailBean.DataBeanX.DataBean.ChildrenItemBean mDataSmall = null;
        List<FamilyRecordDetailBean.DataBeanX.DataBean.ChildrenItemBean> mDataBig = new ArrayList<>();
        if (info.getChildren_item() != null && info.getChildren_item().size() > 0) {
            for (int i = 0; i < info.getChildren_item().size(); i++) {
                if (1 == info.getChildren_item().get(i).getRecycle_type()) {
                    mDataSmall = info.getChildren_item().get(i);
                } else {
                    mDataBig.add(info.getChildren_item().get(i));
                }
            }
        }
        // The small row is shown only when a type-1 item exists. Its title is the category name, a
        // space and fill_memo; its content puts "约" before the weight and unit, so weight "5" and
        // unit "kg" read "约5kg".
        if (mDataSmall != null) {
            rlSmall.setVisibility(View.VISIBLE);
            tvSmallTitle.setText(mDataSmall.getFormat().getCate_name() + " " + mDataSmall.getFill_memo());
            tvSmallContent.setText("约" + mDataSmall.getWeight() + mDataSmall.getUnit());
        } else {
            rlSmall.setVisibility(View.GONE);
        }

        // When there are no big items the section is only hidden and the adapter keeps its
        // previous rows.
        if (mDataBig.size() > 0) {
            llBig.setVisibility(View.VISIBLE);
            mBigItemAdapter.setNewData(mDataBig);
        } else {
            llBig.setVisibility(View.GONE);
        }

        // Photos are replaced on every load, whatever the status.
        mBigImageAdapter.setNewData(info.getImgs());
    }

    //直接拨打电话
    private void resultCellPhone(String phoneNum) {
        // Runs the call in two steps: it requests CALL_PHONE with request code 1, and only on a
        // grant shows a confirmation dialog. Any exception thrown while starting the request is
        // printed and then swallowed.
        try {
            MPermissionUtils.requestPermissionsResult(this, 1, new String[]{
                    "android.permission.CALL_PHONE"}, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // ACTION_CALL starts the call at once without the system dialer, which is why
                    // it waits for the grant and the user's confirmation.
                    SweetDialogUtils.showDialog(mContext, "拨打电话", "是否立即联系回收用户？", "拨打", new SweetAlertDialog.OnSweetClickListener() {
                        // Lint cannot see that the permission utility checked CALL_PHONE before
                        // this click could happen, so the warning is suppressed.
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The number is appended to "tel:" as it stands; Uri.parse does no
                            // validation.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                            startActivity(intent);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                }

                @Override
                public void onPermissionDenied() {
                    // On a denial no call is made; the utility's tips dialog is shown.
                    MPermissionUtils.showTipsDialog(mContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vertical list of the label and value rows built in initValue; nested scrolling is off, so it
     * scrolls with the page.
     */
    private void initTxtAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlListTxt.setNestedScrollingEnabled(false);
        rlListTxt.setLayoutManager(layoutManager);
        mOderDetailTxtAdapter = new OderDetailTxtAdapter();
        rlListTxt.setAdapter(mOderDetailTxtAdapter);
    }
}
