/*
 * Runs the shop's checkout confirmation screen. It loads an order preview for one item bought
 * directly or for a set of cart entries, and shows the receiver, the goods price, the freight and
 * optional deductions from low-carbon money and points. It then creates the order and pays through
 * Alipay or WeChat. Presenter answers arrive in result(String, Object), keyed by request name,
 * while address picks and WeChat pay outcomes arrive as EventBus events. Calls must follow one
 * order: preview (sets mOrderInfo and the amounts), create order, pay request, then the Alipay
 * thread or a WeChat request, ending in paySuccessCall or payFailCall, which open the order list
 * and close this screen.
 */
package com.selvatro.sample.ui.shop.ui;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.shop.adapter.ShopConfirmListAdapter;
import com.selvatro.sample.ui.shop.bean.AddressListBean;
import com.selvatro.sample.ui.shop.bean.DefaultAddressBean;
import com.selvatro.sample.ui.shop.bean.ShopConfirmBean;
import com.selvatro.sample.ui.shop.bean.ShopCreateOrderBean;
import com.selvatro.sample.ui.shop.bean.ShopPayBean;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.utils.ActivitiesManager;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.MD5Utils;
import com.selvatro.sample.utils.NumberUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.utils.alipay.PayResult;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableTransformer;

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
 * <h2>购物模块 - 确认信息页面</h2>
 */
@BindEventBus
public class ShopConfirmfActivity extends BaseActivity<IShopPresenter.View, IShopPresenter.Presenter>
        implements IShopPresenter.View {

    /**
     * 扩展参数 - 0:直接购买
     */
    public static final int EXT_FROM_TYPE_BUY_NOW = 0;

    /**
     * 扩展参数 - 1:购物车
     */
    public static final int EXT_FROM_TYPE_CAR_LIST = 1;

    /**
     * 扩展参数 - 0:直接购买
     */
    private int extFrom;

    /**
     * 扩展参数 - ID
     */
    private String extID;

    /**
     * 扩展参数 - extStyleID
     */
    private String extStyleID;

    /**
     * 扩展参数 - extShopNum
     */
    private int extShopNum;

    /**
     * 扩展参数 - 购物车ID
     */
    private String extIds;

    /**
     * 顶部标题栏
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    /**
     * 收货人信息
     */
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * 收货人手机号
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * 收货人地址
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * 列表
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * 留言
     */
    @BindView(R.id.et_remark)
    EditText etRemark;

    /**
     * 商品总价
     */
    @BindView(R.id.tv_goodsprice)
    TextView tvGoodsprice;

    /**
     * 运费
     */
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;

    /**
     * 低碳金信息
     */
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * 积分信息
     */
    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    /**
     * 低碳金复选框
     */
    @BindView(R.id.cb_money)
    CheckBox cbMoney;

    /**
     * 积分信息复选框
     */
    @BindView(R.id.cb_integral)
    CheckBox cbIntegral;

    /**
     * 抵扣信息
     */
    @BindView(R.id.tv_dikou)
    TextView tvDikou;

    /**
     * 总金额
     */
    @BindView(R.id.tv_totalprice)
    TextView tvTotalprice;

    /**
     * ivZhixuan and ivZhinoxuan are a pair of which only one is visible: choosing rl_alipay shows
     * ivZhixuan, and choosing rl_wechatpay shows ivZhinoxuan.
     */
    @BindView(R.id.iv_zhinoxuan)
    ImageView ivZhinoxuan;

    @BindView(R.id.iv_zhixuan)
    ImageView ivZhixuan;

    /**
     * ivWeixuan and ivWeinoxuan are the matching pair for the WeChat row: rl_wechatpay shows
     * ivWeixuan, and rl_alipay shows ivWeinoxuan.
     */
    @BindView(R.id.iv_weixuan)
    ImageView ivWeixuan;

    @BindView(R.id.iv_weinoxuan)
    ImageView ivWeinoxuan;

    /**
     * 列表适配器
     */
    private ShopConfirmListAdapter adapter;

    /**
     * 总价
     */
    private double mTotalPrice = 0;

    /**
     * 运费
     */
    private double mFreight = 0;

    /**
     * 最大抵扣的低碳金
     */
    private double mLowMoney = 0;

    /**
     * 是否抵扣了低碳金
     */
    private boolean isLowMoney = false;

    /**
     * 最大抵扣的积分
     */
    private double mIntegral = 0;

    /**
     * 是否抵扣了积分
     */
    private boolean isIntegral = false;

    /**
     * 地址ID
     */
    private String mAddressID = "";

    /**
     * 支付方式 - 1:微信 2:支付宝
     */
    private int mPayType = -1;

    /**
     * 订单信息
     */
    private ShopConfirmBean.DataBeanX.DataBean mOrderInfo;

    /**
     * 订单ID
     */
    private String mOrderSn = "";

    /**
     * 最终抵扣的 - 低碳金
     */
    private double mPeyLowMoney = 0;

    /**
     * 最终抵扣的 - 积分
     */
    private double mPeyIntegral = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_confirm;
    }

    @Override
    public IShopPresenter.Presenter createPresenter() {
        return new ShopPresenterImpl(mContext);
    }

    @Override
    public IShopPresenter.View createView() {
        return this;
    }

    /**
     * Binds the views, sets up listeners, reads the launch extras to pick which preview request to
     * send, then asks for the default address.
     */
    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Must run before initTopBar, initAdapter and initCB, because they all touch the bound
        // views.
        ButterKnife.bind(this);
        initTopBar();
        initAdapter();
        initCB();
        // getExtras() is dereferenced directly, so the launching intent must carry a Bundle; the
        // defaults only cover keys missing from that Bundle.
        extFrom = getIntent().getExtras().getInt("extFrom", EXT_FROM_TYPE_BUY_NOW);
        if (EXT_FROM_TYPE_BUY_NOW == extFrom) {
            extID = getIntent().getExtras().getString("extID", "");
            extStyleID = getIntent().getExtras().getString("extStyleID", "");
            // A missing count reaches the presenter as -1 unchanged; no range check happens here.
            extShopNum = getIntent().getExtras().getInt("extShopNum", -1);
            getPresenter().requestShopBuyByID(extID, extStyleID, extShopNum);
        } else {
            extIds = getIntent().getExtras().getString("extIds", "");
            getPresenter().requestShopConfirmOrderByIDs(extIds);
        }
        // The default-address request goes out 200 ms after the preview request, posted to the
        // main looper; its answer fills the receiver fields in result().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().requestGetDefaultAddress();
            }
        }, 200);

        // Preselects Alipay with the same icon state and mPayType as tapping rl_alipay, so
        // mPayType is never -1 once init has run.
        ivWeinoxuan.setVisibility(View.VISIBLE);
        ivWeixuan.setVisibility(View.GONE);
        ivZhinoxuan.setVisibility(View.GONE);
        ivZhixuan.setVisibility(View.VISIBLE);
        mPayType = 2;
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // The back arrow behaves like the hardware back key in onKeyDown: it asks for confirmation
        // once an order number exists, otherwise it leaves with the slide-out animation.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mOrderSn)) {
                    showExit();
                } else {
                    finishActivity();
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
                }
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("确认信息");
    }

    @OnClick({R.id.rl_alipay, R.id.rl_wechatpay, R.id.ll_gopay, R.id.ll_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address: {
                Bundle bundle = new Bundle();
                // Opens the address list in select mode; the choice comes back as a
                // SELECT_MEMBER_ADDRESS event handled in onEventBusResult, not as an activity
                // result.
                bundle.putInt("extFrom", AddressListActivity.EXT_FROM_TYPE_SELECT);
                AppUtils.openActivity(mContext, AddressListActivity.class, bundle);
                break;
            }
            case R.id.rl_alipay:
                ivWeinoxuan.setVisibility(View.VISIBLE);
                ivWeixuan.setVisibility(View.GONE);
                ivZhinoxuan.setVisibility(View.GONE);
                ivZhixuan.setVisibility(View.VISIBLE);
                // mPayType 2 is sent for Alipay and 1 for WeChat as the last argument of
                // requestShopCreateOrderBySN; the server's own pay type in its answers uses
                // different values (4, 5, 9).
                mPayType = 2;
                break;
            case R.id.rl_wechatpay:
                ivWeinoxuan.setVisibility(View.GONE);
                ivWeixuan.setVisibility(View.VISIBLE);
                ivZhinoxuan.setVisibility(View.VISIBLE);
                ivZhixuan.setVisibility(View.GONE);
                mPayType = 1;
                break;
            case R.id.ll_gopay:
                // Nothing else guards repeat taps here; proCreateOrder runs its own checks on each
                // tap.
                proCreateOrder();
                break;
            default:
                break;
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the handler can write to the
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        if (event != null) {
            if (event != null) {
                switch (event.getCode()) {
                    case EventCode.SELECT_MEMBER_ADDRESS:
                        // The cast assumes that events with this code carry an
                        // AddressListBean.DataBeanX.DataBean; the id is stored as a string and
                        // later sent when the order is created.
                        AddressListBean.DataBeanX.DataBean mAddressData = (AddressListBean.DataBeanX.DataBean) event.getData();
                        tvName.setText(mAddressData.getUsername());
                        tvPhone.setText(mAddressData.getMobile());
                        tvAddress.setText(mAddressData.getAddress().getAddress_text());
                        mAddressID = mAddressData.getId() + "";
                        break;
                    // A WeChat payment outcome reaches this screen only through these two events,
                    // never as a return value of api.sendReq.
                    case EventCode.ACTION_CALLBACK_WECHAT_PAY_OK:
                        paySuccessCall();
                        break;
                    case EventCode.ACTION_CALLBACK_WECHAT_PAY_FAIL:
                        payFailCall();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Turning off nested scrolling keeps the list from taking nested scroll events, so its
        // parent layout handles the scrolling.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        adapter = new ShopConfirmListAdapter();
        rvList.setAdapter(adapter);
    }

    private void initCB() {
        // Both checkboxes only flip a flag and recompute, so the two deductions are always
        // recomputed together from the current flags in showTotlePrice.
        cbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isLowMoney = isChecked;
                showTotlePrice();
            }
        });

        cbIntegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isIntegral = isChecked;
                showTotlePrice();
            }
        });
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the transformer from bindToLifecycle, so its streams end with this
        // activity's lifecycle.
        return this.bindToLifecycle();
    }

    /**
     * Dispatches presenter answers by request name; a null bean or null inner data is ignored
     * without any message to the user.
     */
    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestGetDefaultAddress": {
                DefaultAddressBean.DataBeanX bean = (DefaultAddressBean.DataBeanX) data;
                if (bean != null) {
                    if (bean.getData() != null) {
                        tvName.setText(bean.getData().getUsername());
                        tvPhone.setText(bean.getData().getMobile());
                        tvAddress.setText(bean.getData().getAddress().getAddress_text());
                        // Overwrites any address already shown, including one picked through the
                        // address list if this answer arrives later.
                        mAddressID = bean.getData().getId() + "";
                    }
                }
                break;
            }
            case "requestShopBuyByID":
            // Both preview requests answer with the same bean type, so they share one handler.
            case "requestShopConfirmOrderByIDs": {
                ShopConfirmBean.DataBeanX bean = (ShopConfirmBean.DataBeanX) data;
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (bean.getData().getPStatusArray() != null) {
                            // mOrderInfo is set only here, and only when the item list exists;
                            // until then proCreateOrder does nothing.
                            mOrderInfo = bean.getData();
                            adapter.setNewData(bean.getData().getPStatusArray());
                            double totalPrice = 0;
                            for (int i = 0; i < bean.getData().getPStatusArray().size(); i++) {
                                totalPrice += bean.getData().getPStatusArray().get(i).getTotalPrice();
                            }
                            // The float sum is rounded through NumberUtils.tranDecimals2 and
                            // parsed back, so mTotalPrice holds the rounded value used in every
                            // later sum.
                            mTotalPrice = Double.valueOf(NumberUtils.tranDecimals2(totalPrice));

                            tvGoodsprice.setText("￥" + mTotalPrice);

                            // A zero or negative send_fee is clamped to 0, so freight never lowers
                            // the total.
                            if (bean.getData().getSend_fee() <= 0) {
                                mFreight = 0;
                            } else {
                                mFreight = bean.getData().getSend_fee();
                            }
                            tvYunfei.setText("+ ￥" + mFreight);


                            // mLowMoney is the currency cap that the low-carbon money may cover,
                            // taken from the deduction block; the text shows the raw balance from
                            // getUserFree beside that cap.
                            mLowMoney = Double.valueOf(bean.getData().getUserFreeDeduction().getLow_carbon_money());
                            tvMoney.setText("共" + bean.getData().getUserFree().getLow_carbon_money() + "低碳金，可兑换￥" + bean.getData().getUserFreeDeduction().getLow_carbon_money());

                            mIntegral = Double.valueOf(bean.getData().getUserFreeDeduction().getIntegral());
                            tvIntegral.setText("共" + bean.getData().getUserFree().getIntegral() + "积分，可兑换￥" + bean.getData().getUserFreeDeduction().getIntegral());

                            // Recomputes at once so any boxes already checked apply to the new
                            // amounts.
                            showTotlePrice();
                        }
                    }
                }
                break;
            }
            case "requestShopCreateOrderBySN": {
                ShopCreateOrderBean.DataBeanX bean = (ShopCreateOrderBean.DataBeanX) data;
                if (bean != null) {
                    if (bean.getData() != null) {
                        // Pay types 4 and 5 store the order number, which turns on the back
                        // confirmation, and request the pay payload; type 9 goes straight to the
                        // success path with no pay request; any other value only shows an error
                        // toast.
                        if (4 == bean.getData().getPay_type() || 5 == bean.getData().getPay_type()) {
                            mOrderSn = bean.getData().getOrder_sn();
                            getPresenter().requestShopPayBySN(mOrderSn);
                        } else if (9 == bean.getData().getPay_type()) {
                            paySuccessCall();
                        } else {
                            ToastUtils.showToastErrorStr("支付方式错误");
                        }
                    }
                }
                break;
            }
            case "requestShopPayBySN": {
                ShopPayBean.DataBeanX bean = (ShopPayBean.DataBeanX) data;
                if (bean != null) {
                    if (bean.getData() != null) {
                        // The payload kind follows the server's getPayType: 4 takes the WeChat
                        // fields and 5 takes the Alipay string.
                        if (4 == bean.getData().getPayType()) {
                            payWeChat(bean.getData().getPayInfo().getWechatpaInfo());
                        } else if (5 == bean.getData().getPayType()) {
                            doPayAli(bean.getData().getPayInfo().getAlipaInfo());
                        } else {
                            ToastUtils.showToastErrorStr("没有支持的支付方式");
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Computes the deductions, low-carbon money first and points after, each capped by what is
     * still owed. Example: goods 100, freight 10, mLowMoney 30, mIntegral 90, both checked:
     * mPeyLowMoney 30, then points cover 110-30=80, so mPeyIntegral is 80, tmp is 0, and the
     * screen shows "- ￥110" and "￥0".
     */
    private void showTotlePrice() {
        double dikou = 0;
        if (isLowMoney) {
            if (mLowMoney >= (mFreight + mTotalPrice)) {
                mPeyLowMoney = mFreight + mTotalPrice;
            } else {
                mPeyLowMoney = mLowMoney;
            }
            dikou += mPeyLowMoney;
        } else {
            // Resetting the unchecked amount to 0 matters because proCreateOrder reads
            // mPeyLowMoney, not the checkbox.
            mPeyLowMoney = 0;
        }

        if (isIntegral) {
            // When low-carbon money already covers everything, mPeyIntegral stays 0 even with the
            // box checked.
            if (dikou >= (mFreight + mTotalPrice)) {
                // 不需要再抵扣积分
                mPeyIntegral = 0;
            } else {
                if (mIntegral >= (mFreight + mTotalPrice) - dikou) {
                    mPeyIntegral = (mFreight + mTotalPrice) - dikou;
                } else {
                    mPeyIntegral = mIntegral;
                }
            }
            dikou += mPeyIntegral;
        } else {
            mPeyIntegral = 0;
        }
        double tmp = mFreight + mTotalPrice - dikou;
        // At or below zero, the whole of goods plus freight is shown as the deduction, so the
        // label never exceeds the amount owed.
        if (tmp <= 0) {
            tvDikou.setText("- ￥" + (mFreight + mTotalPrice));
            tvTotalprice.setText("￥0");
        } else {
            tvDikou.setText("- ￥" + dikou);
            tvTotalprice.setText("￥" + tmp);
        }
    }

    private void proCreateOrder() {
        // Checks run in a fixed order: receiver first, then pay method, then whether the preview
        // has arrived; the first failing check returns without any request.
        if (TextUtils.isEmpty(mAddressID)) {
            ToastUtils.showToastErrorStr("请选择收货人");
            return;
        }

        String remark = etRemark.getText().toString().trim();

        if (-1 == mPayType) {
            ToastUtils.showToastErrorStr("请选择支付方式");
            return;
        }

        // Until the order's confirmation has arrived (or after it failed) there is no order to pay.
        if (mOrderInfo == null) {
            // Returns silently, with no toast, while the preview is missing.
            return;
        }

        // Turns the currency amount used back into units of the user's balance in proportion:
        // balance × used ÷ cap. Example: balance 500, cap 50, 20 used gives 500×20/50 = 200 units.
        // mPeyLowMoney > 0 implies mLowMoney > 0, so the cap is not zero here.
        double doLowMoney = 0;
        if (mPeyLowMoney > 0) {
            doLowMoney = Double.valueOf(NumberUtils.tranDecimals2(
                    (Double.valueOf(mOrderInfo.getUserFree().getLow_carbon_money()) * mPeyLowMoney) / Double.valueOf(mOrderInfo.getUserFreeDeduction().getLow_carbon_money())));
        }

        // Same proportional conversion for points, using the points balance and points cap.
        double doIntegral = 0;
        if (mPeyIntegral > 0) {
            doIntegral = Double.valueOf(NumberUtils.tranDecimals2(
                    (Double.valueOf(mOrderInfo.getUserFree().getIntegral()) * mPeyIntegral) / Double.valueOf(mOrderInfo.getUserFreeDeduction().getIntegral())));
        }

        // Java evaluates + from left to right, so the two doubles are added before the string
        // conversion (100.0 + 10.0 gives "110.0"); the amount sent is before any deduction, and
        // the deductions go in balance units.
        getPresenter().requestShopCreateOrderBySN(mOrderInfo.getOrder_sn(), mTotalPrice + mFreight + "",
                mAddressID, remark, doLowMoney + "", doIntegral + "", mPayType + "");
    }

    /**
     * 支付宝支付
     */
    private void doPayAli(final String payParams) {
        // isAliPay lets only one Alipay attempt run at a time; it is cleared here and set again in
        // mHandler on any outcome other than success.
        if (isAliPay) {
            isAliPay = false;
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(ShopConfirmfActivity.this);
                    // payV2 blocks until the Alipay flow returns, which is why it runs on its own
                    // thread; the result map goes to the main thread inside a Message.
                    Map<String, String> result = alipay.payV2(payParams, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    // msg.what is 1 but handleMessage never reads it; every message is treated as
                    // an Alipay result.
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }


    /**
     * Created anew for each WeChat payment in payWeChat, and used by genPayReq afterwards.
     */
    private IWXAPI api;

    private PayReq req;

    private boolean isAliPay = true;
    /**
     * Once a success has been handled, set to true so that later messages to mHandler are ignored
     * and the success path runs only once.
     */
    private boolean isAliPaySusseed = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAliPaySusseed) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Status 9000 leads to success, 6001 shows the cancel toast and takes the fail
                // path, 8000 only shows the wait-check toast and stays on this screen, and any
                // other status takes the fail path.
                if (TextUtils.equals(resultStatus, "9000")) {
                    isAliPaySusseed = true;
                    paySuccessCall();
                } else {
                    // Re-arms doPayAli so that the user can try again after a non-success outcome,
                    // including the 8000 case where the screen stays open.
                    isAliPay = true;
                    isAliPaySusseed = false;
                    if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showToastNormal(R.string.toast_cancel_pay);
                        payFailCall();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToastNormal(R.string.toast_wait_check);
                    } else {
                        payFailCall();
                    }
                }
            }
        }
    };

    private boolean isWeChatPay = true;

    /**
     * Creates the WeChat API for the app id from the payload; if the WeChat app is absent, shows a
     * toast and a non-cancelable dialog whose confirm button opens the download page in a browser.
     */
    private void payWeChat(ShopPayBean.DataBeanX.DataBean.PayInfoBean.WechatpaInfoBean info) {
        req = new PayReq();
        api = WXAPIFactory.createWXAPI(this, info.getAppid());

        api.registerApp(info.getAppid());

        if (api.isWXAppInstalled()) {
            genPayReq(info);
        } else {
            ToastUtils.showToastNormal(R.string.toast_install_wechat);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://weixin.qq.com/d"));

            AlertDialog.Builder builder = new AlertDialog.Builder(ShopConfirmfActivity.this);
            builder.setTitle("下载提示")
                    .setMessage("\n现在就下载微信APP吗？\n")
                    .setCancelable(false)
                    .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Copies the payload into req, then signs it and sends it; the result comes back later as a
     * WeChat pay event.
     */
    private void genPayReq(ShopPayBean.DataBeanX.DataBean.PayInfoBean.WechatpaInfoBean info) {
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageX();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp() + "";
        // The pairs are added in ascending key order, and genAppSign keeps list order, so
        // reordering these adds changes the signature.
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
     * Joins the pairs as "name=value&" in list order, appends "key=" and the fixed key string,
     * then returns the MD5 digest uppercased, e.g.
     * "appid=A&noncestr=N&package=P&partnerid=R&prepayid=Y&timestamp=T&key=…".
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
     * 支付成功
     */
    private void paySuccessCall() {
        ToastUtils.showToastSuccessStr("支付成功");
        Bundle bundle = new Bundle();
        // Success opens the order list with extFromIndex 2 and failure uses 1; both also finish
        // the cart list and detail screens through ActivitiesManager before closing this one.
        bundle.putInt("extFromIndex", 2);
        AppUtils.openActivity(mContext, ShopOrderActivity.class, bundle);
        ActivitiesManager.getInstance().finishActivity(ShopCarListActivity.class);
        ActivitiesManager.getInstance().finishActivity(ShopDetailActivity.class);
        finishActivity();
    }

    /**
     * 支付失败
     */
    private void payFailCall() {
        // Reached from a failed WeChat event, an Alipay cancel, or an unknown Alipay status, with
        // the same screen cleanup as success.
        ToastUtils.showToastErrorStr("支付失败");
        Bundle bundle = new Bundle();
        bundle.putInt("extFromIndex", 1);
        AppUtils.openActivity(mContext, ShopOrderActivity.class, bundle);
        ActivitiesManager.getInstance().finishActivity(ShopCarListActivity.class);
        ActivitiesManager.getInstance().finishActivity(ShopDetailActivity.class);
        finishActivity();
    }

    /**
     * Consumes the back key so that leaving an unpaid order goes through showExit; other keys keep
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(mOrderSn)) {
                showExit();
            } else {
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only the confirm button has a listener; it dismisses the dialog and leaves with the same
     * slide-out animation as a plain back.
     */
    private void showExit() {
        SweetDialogUtils.showDialog(mContext, "提示", "您还有订单未支付，是否继续返回？",
                "确认", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finishActivity();
                        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
                    }
                });
    }
}
