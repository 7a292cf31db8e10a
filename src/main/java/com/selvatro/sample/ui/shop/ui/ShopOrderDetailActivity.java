/*
 * Shows the detail screen for one shop order. It loads the order by the ID passed in the Intent,
 * fills in address, prices, logistics and the goods list, and turns the two action buttons into
 * cancel, pay, confirm receipt or review depending on the state. Every presenter request answers
 * through result(), keyed by action name, which updates the views, asks for the detail again or
 * starts a payment. Alipay runs on a worker thread whose outcome comes back through mHandler, and
 * WeChat Pay is sent with an MD5 signature built here.
 */
package com.selvatro.sample.ui.shop.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.common.bean.BaseHandlerBean;
import com.selvatro.sample.ui.shop.adapter.ShopOrderDetailItemAdapter;
import com.selvatro.sample.ui.shop.bean.ShopCreateOrderBean;
import com.selvatro.sample.ui.shop.bean.ShopOrderDetailBean;
import com.selvatro.sample.ui.shop.bean.ShopPayBean;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.MD5Utils;
import com.selvatro.sample.utils.MPermissionUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.utils.alipay.PayResult;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @aboutContent: 订单详情
 */
public class ShopOrderDetailActivity extends BaseActivity<IShopPresenter.View, IShopPresenter.Presenter> implements IShopPresenter.View {


    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    /**
     * Status headline; initViews sets its text from extFrom, not from the order's own status
     * field.
     */
    @BindView(R.id.tv_state)
    TextView tvState;
    /**
     * Right-hand action button; its label and what proHandler(1) does both depend on the order
     * state.
     */
    @BindView(R.id.tv_handlee_1)
    TextView tvHandler1;
    /**
     * Left-hand action button; only the unpaid state shows it, where it cancels the order.
     */
    @BindView(R.id.tv_handlee_0)
    TextView tvHandler0;

    /**
     * Logistics block holding tvWlName and tvWlSn; only the awaiting-receipt and completed states
     * make it visible.
     */
    @BindView(R.id.rl_wl)
    RelativeLayout rlWl;
    @BindView(R.id.tv_wl_name)
    TextView tvWlName;
    @BindView(R.id.tv_wl_sn)
    TextView tvWlSn;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum;
    @BindView(R.id.tv_ordertime)
    TextView tvOrdertime;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_goodsmoney)
    TextView tvGoodsmoney;
    @BindView(R.id.tv_sendmoney)
    TextView tvSendmoney;
    @BindView(R.id.tv_reducemoney)
    TextView tvReducemoney;
    @BindView(R.id.tv_reducemoney2)
    TextView tvReducemoney2;
    @BindView(R.id.tv_payprice)
    TextView tvPayprice;

    /**
     * Remark row; initValue puts a fallback text in tvReamrk when the order has no remark.
     */
    @BindView(R.id.rl_reamrk)
    RelativeLayout rlReamrk;
    @BindView(R.id.tv_reamrk)
    TextView tvReamrk;

    /**
     * Contact-seller button; it only acts once mDataInfo has been loaded.
     */
    @BindView(R.id.tv_callseller)
    TextView tvCallseller;

    /**
     * Latest order detail from the server, set in initValue. Click handlers and payment requests
     * read the order ID, order number and goods from it.
     */
    private ShopOrderDetailBean.DataBeanX.DataBean mDataInfo;


    private ShopOrderDetailItemAdapter adapter;

    /**
     * State code that selects the layout in initViews. It starts from the Intent extra (default 0,
     * which matches no case) and is overwritten to 2, 4 or 6 after payment, confirmation or
     * cancellation so the reload shows the new state.
     */
    private int extFrom;
    /**
     * Order ID from the Intent (default empty string), used for every detail reload.
     */
    private String extOrderID;

    /**
     * Guard against starting a second Alipay call while one is running. doPayAli clears it, and
     * only a non-success result sets it back, so after a success no further Alipay payment can
     * start on this screen.
     */
    private boolean isAliPay = true;
    /**
     * Once true, mHandler ignores any later Alipay results, so success is acted on at most once.
     */
    private boolean isAliPaySusseed = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAliPaySusseed) {
                return;
            }
            // msg.obj is the Map returned by PayTask.payV2 in doPayAli; this is the only kind of
            // message posted to this handler.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            payResult.getResult();// 同步返回需要验证的信息
            // The status string alone decides the branch; the value from getResult() above is
            // discarded.
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                isAliPaySusseed = true;
                paySuccessCall();
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                isAliPay = true;
                // Resetting both flags here lets the user tap pay again after a cancel, a pending
                // check or a failure.
                isAliPaySusseed = false;
                // Cancel and pending-check statuses show their own toasts; any other non-success
                // status goes to payFailCall.
                if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtils.showToastNormal(R.string.toast_cancel_pay);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showToastNormal(R.string.toast_wait_check);
                } else {
                    payFailCall();
                }

            }
        }
    };
    /**
     * WeChat request filled in genPayReq; payWeChat creates a fresh one for each payment attempt.
     */
    private PayReq req;
    /**
     * WeChat API handle, created in payWeChat with the app ID from the server and reused by
     * genPayReq for the same payment.
     */
    private IWXAPI api;

    private boolean isWeChatPay = true;


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail every time the screen comes to the front, including the first time
        // and on return from the review screen, the WeChat app or a dialer. Nothing in this class
        // receives the WeChat Pay result, so this reload is what shows its effect.
        getPresenter().requestShopOrderDetailByID(extOrderID);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_detail;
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
        // Views must be bound before initTopBar and initAdapter touch them.
        ButterKnife.bind(this);

        // Both extras are read from getExtras(); the defaults apply only when the bundle lacks the
        // key.
        extFrom = getIntent().getExtras().getInt("extFrom", 0);
        extOrderID = getIntent().getExtras().getString("extOrderID", "");


        initTopBar();
        initAdapter();

    }

    /**
     * 初始化头部
     */
    private void initTopBar() {

        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // Back closes the screen, then swaps in the slide-out-right exit animation;
        // overridePendingTransition has to run after finishing to affect this transition.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("订单详情");

    }

    /**
     * Both action buttons share proHandler, passing 0 for the left one and 1 for the right; which
     * action runs depends on the loaded order's status.
     */
    @OnClick({R.id.tv_handlee_1, R.id.tv_handlee_0, R.id.tv_callseller})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_handlee_1:
                proHandler(1);
                break;
            case R.id.tv_handlee_0:
                proHandler(0);
                break;
            case R.id.tv_callseller:
                if (mDataInfo != null) {
                    resultCellPhone(mDataInfo.getService_mobile());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Maps (order status, button index) to an action. It uses the status from mDataInfo, while
     * initViews labels the buttons from extFrom, so it reads mDataInfo, which the first detail
     * response sets. Example: status 1 with index 1 opens the payment sheet; status 2 with index 1
     * cancels; status 5 or 6 does nothing.
     */
    private void proHandler(int index) {
        switch (mDataInfo.getOrder_status()) {
            case 1:
                switch (index) {
                    case 0:
                        // 取消订单
                        cancelOrder("" + mDataInfo.getId());
                        break;
                    case 1:
                        // 去付款
                        payType();
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (index) {
                    case 1:
                        // 取消订单
                        cancelOrder("" + mDataInfo.getId());
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (index) {
                    case 1:
                        // 确认收货
                        SweetDialogUtils.showDialog(mContext, "提示", "确认收到物品了吗？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                getPresenter().requestShopFinishOrderByID("" + mDataInfo.getId());
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                        break;
                    default:
                        break;
                }

                break;
            case 4:
                switch (index) {
                    case 1:
                        // 评价
                        Bundle bundle = new Bundle();
                        bundle.putString("extOrderID", "" + mDataInfo.getId());
                        // Joins every goods ID with commas and trims the last one. Example: goods
                        // 12 and 34 build "12,34," and become "12,34"; an order with no goods
                        // leaves an empty string.
                        String ids = "";
                        for (int i = 0; i < mDataInfo.getOrder_goods().size(); i++) {
                            ids += (mDataInfo.getOrder_goods().get(i).getGoods_id() + ",");
                        }
                        if (!TextUtils.isEmpty(ids)) {
                            ids = ids.substring(0, ids.length() - 1);
                        }
                        bundle.putString("extShopIDs", ids);
                        AppUtils.openActivity(mContext, ShopOrderCommentActivity.class, bundle);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }


    }

    /**
     * Sets headline, button labels and visibility for the state in extFrom; evaluate_status only
     * matters in state 4, where 0 offers a review and anything else hides both buttons. States 5
     * and 6 do not change rlWl, so it keeps whatever visibility it had before.
     */
    private void initViews(int evaluate_status) {
        switch (extFrom) {
            case 1:
                tvState.setText("等待买家付款");
                tvHandler0.setText("取消订单");
                tvHandler1.setText("去付款");
                tvHandler0.setVisibility(View.VISIBLE);
                tvHandler1.setVisibility(View.VISIBLE);
                rlWl.setVisibility(View.GONE);
                break;
            case 2:
                tvState.setText("等待卖家发货");
                tvHandler1.setText("取消订单");
                tvHandler0.setVisibility(View.GONE);
                tvHandler1.setVisibility(View.VISIBLE);
                rlWl.setVisibility(View.GONE);
                break;
            case 3:
                tvState.setText("等待买家收货");
                tvHandler1.setText("确认收货");
                tvHandler0.setVisibility(View.GONE);
                tvHandler1.setVisibility(View.VISIBLE);
                rlWl.setVisibility(View.VISIBLE);
                break;
            case 4:
                rlWl.setVisibility(View.VISIBLE);
                if (evaluate_status == 0) {
                    tvState.setText("交易成功 待评论");
                    tvHandler1.setText("立即评价");
                    tvHandler0.setVisibility(View.GONE);
                    tvHandler1.setVisibility(View.VISIBLE);
                } else {
                    tvState.setText("交易成功 已评论");
                    tvHandler0.setVisibility(View.GONE);
                    tvHandler1.setVisibility(View.GONE);
                }

                break;
            case 5:
                tvState.setText("订单已关闭");
                tvHandler0.setVisibility(View.GONE);
                tvHandler1.setVisibility(View.GONE);
                break;
            case 6:
                tvState.setText("订单已取消");
                tvHandler0.setVisibility(View.GONE);
                tvHandler1.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Offers the two payment methods in a bottom sheet and asks the presenter to re-pay this order
     * by number; the reply comes back in result under "requestShopRepayBtSN".
     */
    private void payType() {
        // 支付方式
        List<String> data = new ArrayList<>();
        data.add("支付宝支付");
        data.add("微信支付");

        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext)
                .setTitle("请选择支付方式");
        for (int i = 0; i < data.size(); i++) {
            builder.addItem(data.get(i));
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // The sheet position maps to a method code: position 0 (the first label) sends
                // "2", position 1 sends "1". Reordering the labels above without changing these
                // codes would pay with the wrong method.
                switch (position) {
                    case 0:
                        // 支付宝
                        getPresenter().requestShopRepayBtSN(mDataInfo.getOrder_sn(), "2");
                        break;
                    case 1:
                        // 微信支付
                        getPresenter().requestShopRepayBtSN(mDataInfo.getOrder_sn(), "1");
                        break;
                    default:
                        break;
                }

                dialog.dismiss();
            }
        });


        builder.build().show();
    }


    /**
     * Gives the presenter this activity's lifecycle transformer so its Observables can be tied to
     * the screen's lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Single callback for every presenter request, told apart by the action name. A null or
     * wrong-typed payload is skipped by the null checks, with no message to the user.
     */
    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestShopOrderDetailByID":
                ShopOrderDetailBean.DataBeanX bean = (ShopOrderDetailBean.DataBeanX) data;
                // Order matters: initViews sets the layout, initValue stores mDataInfo and fills
                // the text, then the goods list is replaced.
                if (data != null && bean.getData() != null) {
                    initViews(bean.getData().getEvaluate_status());
                    initValue(bean.getData());
                    adapter.setNewData(bean.getData().getOrder_goods());
                }
                break;
            case "requestShopCancelOrderByID":
                BaseHandlerBean.DataBean bean1 = (BaseHandlerBean.DataBean) data;
                if (bean1 != null) {
                    // A positive data value counts as success; zero or less shows the server
                    // message as an error.
                    if (bean1.getData() > 0) {
                        ToastUtils.showToastSuccessStr("订单取消成功，交易金额将会原路返回您的账户");
                        // Switch the layout to the cancelled state before reloading. The refresh
                        // event sends 0 here, while the other refresh events send the new state.
                        extFrom = 6;
                        getPresenter().requestShopOrderDetailByID(extOrderID);
                        EventBusUtils.sendMessageEvent(EventCode.ACTION_SHOP_ORDER_F5, 0);
                    } else {
                        ToastUtils.showToastErrorStr(bean1.getMsg());
                    }
                }
                break;
            case "requestShopFinishOrderByID":
                BaseHandlerBean.DataBean bean2 = (BaseHandlerBean.DataBean) data;
                if (bean2 != null) {

                    if (bean2.getData() > 0) {
                        ToastUtils.showToastSuccessStr(bean2.getMsg());
                        extFrom = 4;
                        getPresenter().requestShopOrderDetailByID(extOrderID);
                        EventBusUtils.sendMessageEvent(EventCode.ACTION_SHOP_ORDER_F5, extFrom);
                    } else {
                        ToastUtils.showToastErrorStr(bean2.getMsg());
                    }
                }
                break;
            case "requestShopPayBySN":
            // A first payment request and a re-payment share one handler: the payType in the reply
            // picks the SDK, 4 for WeChat and 5 for Alipay, and any other value shows an error
            // toast.
            case "requestShopRepayBtSN":
                ShopPayBean.DataBeanX bean3 = (ShopPayBean.DataBeanX) data;
                if (bean3 != null && bean3.getData() != null) {
                    if (4 == bean3.getData().getPayType()) {
                        // 微信
                        payWeChat(bean3.getData().getPayInfo().getWechatpaInfo());
                    } else if (5 == bean3.getData().getPayType()) {
                        // 支付宝
                        doPayAli(bean3.getData().getPayInfo().getAlipaInfo());
                    } else {
                        ToastUtils.showToastErrorStr("没有支持的支付方式");
                    }
                }
                break;
            case "requestShopCreateOrderBySN":
                ShopCreateOrderBean.DataBeanX bean4 = (ShopCreateOrderBean.DataBeanX) data;
                if (bean4 != null && bean4.getData() != null) {
                    // Codes 4 and 5 need a second request to get SDK pay data, which then comes
                    // back through the shared payment branch above; code 9 is treated as paid at
                    // once, with no SDK involved.
                    if (4 == bean4.getData().getPay_type() || 5 == bean4.getData().getPay_type()) {
                        // 走支付
                        getPresenter().requestShopPayBySN(bean4.getData().getOrder_sn());
                    } else if (9 == bean4.getData().getPay_type()) {
                        // 余额支付成功
                        paySuccessCall();
                    } else {
                        ToastUtils.showToastErrorStr("支付方式错误");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the order for later clicks and copies its fields into the views. Amounts get a
     * currency prefix and the two deductions a minus sign, so a deduction of 5 shows as "-¥5".
     */
    private void initValue(ShopOrderDetailBean.DataBeanX.DataBean info) {
        mDataInfo = info;
        tvName.setText("收货人：" + info.getAddress_name());
        tvPhone.setText(info.getAddress_mobile());
        tvAddress.setText("收货地址：" + info.getAddress_detail());
        tvOrdernum.setText("订单号：" + info.getOrder_sn());
        tvOrdertime.setText(info.getCreate_time());
        tvGoodsmoney.setText("¥" + info.getGoods_price());
        tvSendmoney.setText("¥" + info.getFreight());
        tvReducemoney.setText("-¥" + info.getLow_money_dikou());
        tvReducemoney2.setText("-¥" + info.getIntegral_dikou());
        tvPayprice.setText("¥" + info.getPaid_amount());

        tvWlName.setText("物流公司：" + info.getExpress_com());
        tvWlSn.setText("快递单号：" + info.getExpress_sn());

        // An empty or null remark shows a fixed "none" text instead of a blank row.
        tvReamrk.setText(TextUtils.isEmpty(info.getRemark()) ? "无" : info.getRemark());

    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is off so the list moves with the page around it instead of scrolling
        // by itself.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        adapter = new ShopOrderDetailItemAdapter();
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the product page for the tapped line, passing its goods ID as a string
                // under "extId".
                ShopOrderDetailBean.DataBeanX.DataBean.OrderGoodsBean info = (ShopOrderDetailBean.DataBeanX.DataBean.OrderGoodsBean) adapter.getItem(position);
                /**
                 * 跳转到商品详情
                 */
                Bundle bundle = new Bundle();
                bundle.putString("extId", "" + info.getGoods_id());
                AppUtils.openActivity(mContext, ShopDetailActivity.class, bundle);
            }
        });

    }


    /**
     * 支付宝支付
     */
    private void doPayAli(final String payParams) {
        // Only one Alipay call may run at a time; a second tap while isAliPay is false is ignored
        // with no feedback.
        if (isAliPay) {
            isAliPay = false;
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(ShopOrderDetailActivity.this);
                    // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                    // thread; the true flag asks the SDK to show its loading view.
                    Map<String, String> result = alipay.payV2(payParams, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    // Posts the result map to mHandler on the main thread; msg.what is set but
                    // handleMessage does not read it.
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }

    /**
     * 微信支付流程：
     * 1.生成签名sign
     * 2.调用微信支付sdk
     */
    private void payWeChat(ShopPayBean.DataBeanX.DataBean.PayInfoBean.WechatpaInfoBean info) {
        // A new request and API handle are made each time, registered with the app ID the server
        // returned for this payment.
        req = new PayReq();
        api = WXAPIFactory.createWXAPI(mContext, info.getAppid());
        api.registerApp(info.getAppid());
        // Without the WeChat app installed, no request is sent; the user gets a toast and a dialog
        // offering to open the download page in a viewer app.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToastNormal(R.string.toast_install_wechat);
            // 提醒用户没有安装微信
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://weixin.qq.com/d"));

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("下载提示")
                    .setMessage("\n现在就下载微信APP吗？\n").setCancelable(false)
                    .setPositiveButton("是的",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int id) {
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();

        } else {
            genPayReq(info);
        }

    }

    /**
     * Copies the server's prepay fields into the request, signs them, registers again and sends
     * the request to the WeChat app. The timestamp is turned into a string so that the signed
     * value and the sent value are the same.
     */
    private void genPayReq(ShopPayBean.DataBeanX.DataBean.PayInfoBean.WechatpaInfoBean info) {
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageX();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp() + "";

        // The pairs are added in ascending name order, and genAppSign keeps list order, so adding
        // or reordering a pair changes the signature.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        req.sign = genAppSign(signParams);

        api.registerApp(info.getAppid());
        api.sendReq(req);
    }

    /**
     * Builds "name=value&" for each pair in list order, appends "key=" and the fixed key, then
     * takes the MD5 digest in upper case. Example with two pairs: "appid=A&noncestr=N&key=K" is
     * hashed.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_PAY_API_KEY");

        String appSign = MD5Utils.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        return appSign;
    }


    /**
     * 支付成功回调
     */
    private void paySuccessCall() {
        ToastUtils.showToastSuccessStr("支付成功");
        extFrom = 2;
        getPresenter().requestShopOrderDetailByID(extOrderID);
        EventBusUtils.sendMessageEvent(EventCode.ACTION_SHOP_ORDER_F5, extFrom);
    }


    /**
     * 支付失败回调
     */
    private void payFailCall() {
        ToastUtils.showToastErrorStr("支付失败");
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    private void resultCellPhone(String phoneNum) {
        try {
            MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.CALL_PHONE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {

                            SweetDialogUtils.showDialog(mContext, "拨打电话", "是否立即联系卖家？", "拨打", new SweetAlertDialog.OnSweetClickListener() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // ACTION_CALL dials straight away, which is why the permission
                                    // must be granted first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                                    startActivity(intent);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });

                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(mContext);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows four fixed cancel reasons; the tapped reason's text, not its index, is sent with the
     * order ID as the reason.
     */
    private void cancelOrder(final String id) {
        // 取消订单
        List<String> data = new ArrayList<>();
        data.add("我不想买了");
        data.add("信息填写错误，重新拍");
        data.add("卖家缺货");
        data.add("其他原因");

        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext)
                .setTitle("选择取消订单原因");
        for (int i = 0; i < data.size(); i++) {
            builder.addItem(data.get(i));
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                selectCancelTxt(id, data.get(position));
                dialog.dismiss();
            }
        });


        builder.build().show();

    }


    /**
     * Sends the cancel request; the reply arrives in result under "requestShopCancelOrderByID".
     */
    private void selectCancelTxt(String id, String txt) {
        getPresenter().requestShopCancelOrderByID(id, txt);
    }
}
