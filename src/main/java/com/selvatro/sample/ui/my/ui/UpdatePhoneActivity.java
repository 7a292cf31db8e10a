/*
 * Changes the phone number bound to the account using an SMS code. init hands mCodeHandler to
 * CodeTimerService and prepares the intent that starts it. Tapping get-code validates the number,
 * disables the button, starts the service and requests a code. The service's messages to
 * mCodeHandler update the button text and later re-enable it. Submitting validates number and code
 * and calls requestUpdatePhone. result handles both presenter actions, showing the server message,
 * and closes the screen one second after a successful update.
 */
package com.selvatro.sample.ui.my.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.selvatro.sample.service.CodeTimerService;
import com.selvatro.sample.ui.login.beans.CodeBean;
import com.selvatro.sample.ui.my.beans.UpdateBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.utils.RegExpUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

public class UpdatePhoneActivity extends BaseActivity<IUserPresenter.View, IUserPresenter.Presenter> implements IUserPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Built once in init and reused for every startService call from the get-code button.
     */
    private Intent mIntent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_userinfo_update_phone;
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

        // Registered before the service can be started, so its countdown messages have a handler
        // on this screen to reach.
        CodeTimerService.setHandler(mCodeHandler);
        mIntent = new Intent(mContext, CodeTimerService.class);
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
        mTopBar.setTitle("更改绑定手机");
    }

    @OnClick({R.id.tv_get_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                final String phoneStr = etPhone.getText().toString().trim();
                // The number is trimmed first, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showToastErrorStr("请输入电话号码");
                    return;
                }
                if (!RegExpUtils.isMobile(phoneStr)) {
                    ToastUtils.showToastErrorStr("请输入正确的手机号");
                    return;
                }
                //启动计时服务
                tvGetCode.setEnabled(false);
                // Disabling the button above blocks repeated requests until an END_RUNNING message
                // re-enables it; the service starts before the code request, so the countdown runs
                // whatever the request returns.
                startService(mIntent);
                //获取验证码
                getPresenter().requestCodeByPhone(phoneStr, "3");
                break;
            case R.id.btn_submit:
                // The number is read and checked again, because the field may have been edited
                // after the code was requested.
                String phoneStr1 = etPhone.getText().toString().trim();
                String codeStr = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr1)) {
                    ToastUtils.showToastErrorStr("请输入电话号码");
                    return;
                }
                if (!RegExpUtils.isMobile(phoneStr1)) {
                    ToastUtils.showToastErrorStr("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(codeStr)) {
                    ToastUtils.showToastErrorStr("请输入验证码");
                    return;
                }
                // The code is only checked for being non-empty before it is sent with the number.
                getPresenter().requestUpdatePhone(phoneStr1, codeStr);
                break;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.<T>bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestCodeByPhone":
                CodeBean.DataBeanX codeBean = (CodeBean.DataBeanX) data;
                // A true flag shows the server message as success and a false flag shows it as an
                // error; a null bean or null inner data shows nothing.
                if (codeBean != null && codeBean.getData() != null && codeBean.getData().isData()) {
                    ToastUtils.showToastSuccessStr(codeBean.getData().getMsg());
                } else if (codeBean != null && codeBean.getData() != null) {
                    ToastUtils.showToastErrorStr(codeBean.getData().getMsg());
                }
                break;
            case "requestUpdatePhone":
                UpdateBean.DataBean bean = (UpdateBean.DataBean) data;
                if (bean != null) {
                    if (bean.isResult()) {
                        ToastUtils.showToastSuccessStr(bean.getMsg());
                        // Closing after 1000 ms keeps the success toast visible briefly before the
                        // screen goes; a failed update leaves the form open.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finishActivity();
                            }
                        }, 1000);
                    } else {
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    }
                }
                break;
        }
    }

    /**
     * Message codes: IN_RUNNING updates the countdown text, END_RUNNING ends the countdown and
     * re-enables the button. msg.obj must be non-null for both.
     */
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == CodeTimerService.CodeTimer.IN_RUNNING) {
                // During the countdown the service's text replaces the button label while the
                // button stays disabled.
                tvGetCode.setText(msg.obj.toString());
            } else if (msg.what == CodeTimerService.CodeTimer.END_RUNNING) {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(msg.obj.toString());
            }
        }
    };
}
