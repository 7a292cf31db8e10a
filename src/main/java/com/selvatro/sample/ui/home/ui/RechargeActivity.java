/*
 * Lets the user pick a recharge amount, either from six preset amounts in a grid or typed into a
 * field, turns it into a price using a rate fetched from the presenter, and starts payment through
 * Alipay or WeChat. init wires the listeners and requests the rate. result receives both the rate
 * and the pay order, and sends the order to doPayAli or payWeChat according to its pay type.
 * Alipay results come back on a worker thread and are passed to mHandler; WeChat results arrive as
 * EventBus events in onEventBusResult. mMoney, mPrice, bili and lastIndex are shared by the text
 * watcher, the focus listener, the grid click and the recharge button, and each of these sets
 * mPrice to mMoney times bili.
 */
package com.selvatro.sample.ui.home.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.home.adapter.RechargeAdapter;
import com.selvatro.sample.ui.home.bean.ExchangeBean;
import com.selvatro.sample.ui.home.bean.ExchangePayBean;
import com.selvatro.sample.ui.home.presenter.HomePresenterImpl;
import com.selvatro.sample.ui.home.presenter.IHomePresenter;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.MD5Utils;
import com.selvatro.sample.utils.NumberUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.utils.alipay.PayResult;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:充值/兑换
 */
@BindEventBus
public class RechargeActivity extends BaseActivity<IHomePresenter.View, IHomePresenter.Presenter> implements IHomePresenter.View {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.rel_list)
    RecyclerView rvList;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_zhinoxuan)
    ImageView ivAliPayIconNormal;
    @BindView(R.id.iv_zhixuan)
    ImageView ivAliPayIconPress;
    @BindView(R.id.iv_weinoxuan)
    ImageView ivWechatPayIconNormal;
    @BindView(R.id.iv_weixuan)
    ImageView ivWechatPayIconPress;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Set as a pair by onViewClicked, so at most one of these is true; when both are false,
     * recharge shows an error toast instead of paying.
     */
    private boolean isAlipaySelect = false;
    private boolean isWechatPaySelect = false;
    private RechargeAdapter mRechargeAdapter;
    /**
     * The price to pay, kept equal to mMoney times bili and shown in tvPrice; an exact 0 makes the
     * recharge button refuse.
     */
    private double mPrice = 0.0;
    /**
     * Amount being bought, taken either from the typed text or from the chosen preset string.
     */
    private double mMoney = 0.0;
    /**
     * Grid position of the last clicked preset, -1 until one is clicked; typing does not reset it,
     * so an emptied field can restore that preset.
     */
    private int lastIndex = -1;
    /**
     * Rate from price to amount, 0 until the requestExchange result arrives, so every price
     * computed before then is 0 and recharge is refused.
     */
    private double bili = 0.0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_card_recharge;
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
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        ButterKnife.bind(this);

        initTopBar();
        initAdapter();
        etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A typed amount stays when the field is entered or left; left empty, the preset
                // chosen before (if any) comes back.
                if (!TextUtils.isEmpty(etMoney.getText())) {
                    return;
                }
                if (hasFocus) {
                    // Clears the preset highlight and zeroes the amount, so nothing can be paid
                    // until a value is typed or the preset is restored on focus loss.
                    proHandler(false);
                } else if (lastIndex != -1) {
                    proHandler(true);
                }
            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    String mData = s.toString();
                    try {
                        // Text that is not a number, such as "." alone, throws here and counts as
                        // 0. For example, "20" with bili 0.5 gives mPrice 10.0 and shows "10.0元".
                        mMoney = Double.valueOf(mData);
                    } catch (NumberFormatException e) {
                        mMoney = 0.0;
                    }
                    mPrice = mMoney * bili;
                    tvPrice.setText(mPrice + "元");
                } else {
                    mMoney = 0.0;
                    mPrice = mMoney * bili;
                    tvPrice.setText(mPrice + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Requested last, once the listeners exist; bili stays 0 until result handles
        // "requestExchange".
        getPresenter().requestExchange();
    }

    /**
     * The back button closes the screen with a slide-out animation; the right text button opens
     * RechargeRecordActivity.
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
        mTopBar.setTitle("充值");
        Button btnTitleRight = mTopBar.addRightTextButton("充值记录", R.id.qmui_topbar_item_right_txt);
        btnTitleRight.setTextColor(mContext.getResources().getColor(R.color.fontWhite));
        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openActivity(mContext, RechargeRecordActivity.class);
            }
        });
    }


    @OnClick({R.id.rl_alipay, R.id.rl_wechatpay, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay:
                isAlipaySelect = true;
                isWechatPaySelect = false;
                if (isAlipaySelect) {
                    ivAliPayIconPress.setVisibility(View.VISIBLE);
                    ivAliPayIconNormal.setVisibility(View.GONE);
                    ivWechatPayIconNormal.setVisibility(View.VISIBLE);
                    ivWechatPayIconPress.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_wechatpay:
                isAlipaySelect = false;
                isWechatPaySelect = true;
                if (isWechatPaySelect) {
                    ivAliPayIconPress.setVisibility(View.GONE);
                    ivAliPayIconNormal.setVisibility(View.VISIBLE);
                    ivWechatPayIconNormal.setVisibility(View.GONE);
                    ivWechatPayIconPress.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_recharge:
                // mPrice is exactly 0 when no preset is chosen and nothing is typed, when the
                // typed text is not a number, or when the rate has not arrived yet.
                if (0 == mPrice) {
                    ToastUtils.showToastErrorStr("请选择充值的金额");
                } else {
                    if (isAlipaySelect) {
                        // The first argument is the pay type: 2 for Alipay here and 1 for WeChat
                        // below, matching the payType checks in result. The amount is sent as the
                        // double's text, e.g. "50.0".
                        getPresenter().requestPayForExchange(2, NumberUtils.tranDecimals2(mPrice), "" + mMoney);
                    } else if (isWechatPaySelect) {
                        getPresenter().requestPayForExchange(1, NumberUtils.tranDecimals2(mPrice), "" + mMoney);
                    } else {
                        ToastUtils.showToastErrorStr("请选择支付方式");
                    }
                }
                break;

            default:
                break;
        }
    }

    private void initAdapter() {
        // Three columns, so the six presets fill two rows.
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        // -1 is the value proHandler passes to setIndex to clear the highlight, so the grid starts
        // with no preset marked.
        mRechargeAdapter = new RechargeAdapter(-1);
        rvList.setAdapter(mRechargeAdapter);
        mRechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                lastIndex = position;
                proHandler(true);
            }
        });
        mRechargeAdapter.setNewData(getMoneyData());

    }

    /**
     * With isItem true, applies the preset at lastIndex; with false, clears the highlight and
     * zeroes the amount. For example, preset "30" with bili 0.5 gives mMoney 30.0 and mPrice 15.0.
     */
    private void proHandler(boolean isItem) {
        if (isItem) {
            // Must run before mMoney is set: clearing the text fires the text watcher, which sets
            // mMoney to 0, and the preset value assigned next then overrides it.
            etMoney.setText("");
            mRechargeAdapter.setIndex(lastIndex);
            mMoney = Double.valueOf(mRechargeAdapter.getItem(lastIndex));
            mPrice = mMoney * bili;
        } else {
            mRechargeAdapter.setIndex(-1);
            mMoney = 0.0;
            mPrice = mMoney * bili;
        }
        tvPrice.setText(mPrice + "元");
    }


    /**
     * proHandler parses each entry with Double.valueOf, so every entry must be numeric text.
     */
    private List<String> getMoneyData() {
        List<String> mData = new ArrayList<>();
        mData.add("5");
        mData.add("10");
        mData.add("30");
        mData.add("50");
        mData.add("100");
        mData.add("300");
        return mData;
    }


    // 定义EventBus回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        // Only the two WeChat pay outcomes are handled; other event codes are ignored.
        if (null != event) {
            switch (event.getCode()) {
                case EventCode.ACTION_CALLBACK_WECHAT_PAY_OK:
                    paySuccessCall();
                    break;
                case EventCode.ACTION_CALLBACK_WECHAT_PAY_FAIL:
                    payFailCall();
                    break;
            }
        }
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * action names the presenter request whose data is being delivered.
     */
    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestExchange":
                ExchangeBean.DataBeanX bean = (ExchangeBean.DataBeanX) data;
                if (bean != null) {
                    // The rate is realMoney divided by exchageLowMoney, both parsed from text; for
                    // example, "5" and "10" give bili 0.5. The remark shows the same pair of
                    // values.
                    bili = Double.valueOf(bean.getData().getLowMoneyInfo().getRealMoney()) / Double.valueOf(bean.getData().getLowMoneyInfo().getExchageLowMoney());
                    tvRemark.setText("充值后支持提现，" + bean.getData().getLowMoneyInfo().getExchageLowMoney() + "低碳金等于" + bean.getData().getLowMoneyInfo().getRealMoney() + "元");
                }
                break;
            case "requestPayForExchange":
                ExchangePayBean.DataBeanX data1 = (ExchangePayBean.DataBeanX) data;
                // Null data, or data without an inner object, does nothing; a false result shows
                // an error toast.
                if (data1 != null && data1.getData() != null)
                    if (data1.isResult()) {
                        if (1 == data1.getData().getPayType()) {
                            payWeChat(data1.getData().getPayInfo().getWechatpaInfo());
                        } else if (2 == data1.getData().getPayType()) {
                            doPayAli(data1.getData().getPayInfo().getAlipaInfo());
                        } else {
                            ToastUtils.showToastErrorStr("没有支持的支付方式");
                        }
                    } else {
                        ToastUtils.showToastErrorStr("没有支持的支付方式");
                    }
                break;
        }
    }

    /**
     * isAliPay blocks a second payment while one is running; it is set back to true only in
     * mHandler when the status is not the success code. payV2 runs on its own thread, and its
     * result map is posted to mHandler as message 1.
     */
    private void doPayAli(String orderInfo) {
        if (isAliPay) {
            isAliPay = false;
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(RechargeActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * True while a new Alipay payment may start.
     */
    private boolean isAliPay = true;
    /**
     * Set once success is handled; after that, mHandler ignores any later messages.
     */
    private boolean isAliPaySusseed = false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (!isAliPaySusseed) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // Only "9000" counts as success. "6001" and "8000" each show a toast from a string
                // resource, and any other status goes to payFailCall. Every non-success path sets
                // isAliPay back to true so the user can pay again.
                if (TextUtils.equals(resultStatus, "9000")) {
                    isAliPaySusseed = true;
                    paySuccessCall();
                } else {
                    isAliPay = true;
                    isAliPaySusseed = false;
                    if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showToastNormal(R.string.toast_cancel_pay);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToastNormal(R.string.toast_wait_check);
                    } else {
                        // 其他值判断为支付失败
                        payFailCall();
                    }
                }

            }
        }
    };

    private boolean isWeChatPay = true;
    /**
     * Both are created by payWeChat and read by genPayReq, so genPayReq must only run after
     * payWeChat.
     */
    private PayReq req;
    private IWXAPI api;

    /**
     * Registers the app id sent by the server and, if WeChat is installed, builds and sends the
     * pay request. Otherwise it shows a toast and a dialog that can't be dismissed by tapping
     * outside; its positive button opens a download page through an ACTION_VIEW intent, and its
     * negative button only closes the dialog.
     */
    private void payWeChat(ExchangePayBean.DataBeanX.DataBean.PayInfoBean.WechatpaInfoBean bean) {
        req = new PayReq();
        api = WXAPIFactory.createWXAPI(this, bean.getAppid());
        api.registerApp(bean.getAppid());
        if (api.isWXAppInstalled()) {
            genPayReq(bean);
        } else {
            ToastUtils.showToastNormal(R.string.toast_install_wechat);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://weixin.qq.com/d"));
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("下载提示")
                    .setMessage("\n现在就下载微信APP吗？\n")
                    .setCancelable(false)
                    .setPositiveButton(
                            "是的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton(
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                }
                            });
            builder.create().show();
        }

    }

    private void genPayReq(ExchangePayBean.DataBeanX.DataBean.PayInfoBean.WechatpaInfoBean bean) {
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = "" + bean.getTimestamp();

        // Keys are added in alphabetical order because genAppSign joins them in list order without
        // sorting.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        req.sign = genAppSign(signParams);
        api.registerApp(bean.getAppid());
        api.sendReq(req);
    }

    /**
     * Joins the pairs as "name=value&", appends "key=" and the key, takes the MD5 digest of those
     * bytes via MD5Utils and upper-cases it. For example, the list yields
     * "appid=…&noncestr=…&package=…&partnerid=…&prepayid=…&timestamp=…&key=…".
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
        sb.append("YOUR_WECHAT_API_KEY");

        String appSign = MD5Utils.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        return appSign;
    }


    /**
     * Shared by the Alipay handler and the WeChat event, and closes the screen.
     */
    private void paySuccessCall() {
        ToastUtils.showToastSuccessStr("支付成功");
        finishActivity();
    }

    /**
     * Leaves the screen open, so the user can choose again and retry.
     */
    private void payFailCall() {
        ToastUtils.showToastErrorStr("支付失败");
    }

}
