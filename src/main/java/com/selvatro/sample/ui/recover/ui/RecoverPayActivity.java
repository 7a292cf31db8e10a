/*
 * Pays a recycling order with an amount the user types in. init reads the order number and amount
 * from the launching intent's extras, shows the amount and sets up the top bar. A tap on the
 * handler view sends the trimmed input and the order number to the presenter, which replies
 * through result, keyed by action name. On success the screen sends an order-refresh event, opens
 * the order detail for the same number and closes. On failure it offers a dialog that leads to
 * recharging.
 */
package com.selvatro.sample.ui.recover.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.home.ui.RechargeActivity;
import com.selvatro.sample.ui.recover.bean.HSGoRecoverBean;
import com.selvatro.sample.ui.recover.presenter.IRecoverPresenter;
import com.selvatro.sample.ui.recover.presenter.RecoverPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;

public class RecoverPayActivity extends BaseActivity<IRecoverPresenter.View, IRecoverPresenter.Presenter> implements IRecoverPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.tv_ditanjin)
    TextView tvDitanjin;

    @BindView(R.id.et_ditanjin)
    EditText etDitanjin;

    /**
     * Order number from the extras, or blank when absent; it is sent with every pay request and
     * passed on to the detail screen as "extSn".
     */
    private String extOrderSN;

    /**
     * Amount from the extras as text, or "0" when absent; it is only displayed and never parsed.
     */
    private String extOrderMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recover_pay;
    }

    @Override
    public IRecoverPresenter.Presenter createPresenter() {
        return new RecoverPresenterImpl(mContext);
    }

    @Override
    public IRecoverPresenter.View createView() {
        return this;
    }

    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Binding has to happen before the field uses below, which would otherwise find null
        // views.
        ButterKnife.bind(this);
        extOrderSN = getIntent().getExtras().getString("extOrderSN", "");
        extOrderMoney = getIntent().getExtras().getString("extOrderMoney", "0");
        // For example, an extra of "25.5" shows "￥25.5", and a missing extra shows "￥0".
        tvDitanjin.setText("￥" + extOrderMoney);
        initTopBar();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides this screen out to the right while the screen beneath stays still.
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("立即支付");
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the base activity's lifecycle transformer, so its requests are tied
        // to this screen's lifetime.
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        // Only the pay action is handled; results for any other action name are ignored.
        switch (action) {
            case "requestRecyclePayOrderBySN":
                HSGoRecoverBean.DataBeanX payBean = (HSGoRecoverBean.DataBeanX) data;
                if (payBean != null) {
                    // A false result always shows the fixed low-balance dialog offering a
                    // recharge, not the message from the reply.
                    if (payBean.isResult()) {
                        ToastUtils.showToastSuccessStr(payBean.getMsg());
                        // 更新订单
                        EventBusUtils.sendMessageEvent(EventCode.ACTION_RECOVER_ORDER_F5, 3);
                        Bundle bundle = new Bundle();
                        bundle.putString("extSn", extOrderSN);
                        // The detail screen opens before this one finishes, so pressing back from
                        // it skips the pay screen.
                        AppUtils.openActivity(mContext, RecoverOrderDetailActivity.class,bundle);
                        finishActivity();
                    } else {
                        SweetDialogUtils.showDialog(mContext, "提示", "低碳金不足，请先充值？", "去充值", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The pay screen stays open under the recharge screen, so the user
                                // can return and pay again.
                                AppUtils.openActivity(mContext, RechargeActivity.class);
                                sDialog.dismissWithAnimation();
                            }
                        });
                    }
                }
                // A null payBean is a failed request, whose error the presenter has shown.
                break;
        }
    }

    @OnClick(R.id.tv_handler_0)
    public void onViewClicked() {
        // Trimming means input made only of spaces counts as empty and shows the error toast; the
        // amount is not otherwise checked here and is sent as typed.
        String pay = etDitanjin.getText().toString().trim();
        if (TextUtils.isEmpty(pay)) {
            ToastUtils.showToastErrorStr("请输入支付的金额");
        } else {
            // 发起支付
            getPresenter().requestRecyclePayOrderBySN(extOrderSN, pay);
        }
    }
}
