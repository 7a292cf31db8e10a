/*
 * Lets the user reset a forgotten password by phone. Tapping the get-code label checks the number,
 * starts CodeTimerService and asks UserPresenterImpl for a verification code. Tapping submit
 * checks every field before asking the presenter to reset the password. The presenter answers
 * through result, keyed by the request name. The countdown on the label arrives as messages on
 * mCodeHandler, which init hands to CodeTimerService before any tap can start the service.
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
import com.selvatro.sample.ui.my.beans.GetPwdBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.utils.RegExpUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

public class GetPwdActivity extends BaseActivity<IUserPresenter.View, IUserPresenter.Presenter> implements IUserPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_morepass)
    EditText etMorepass;
    @BindView(R.id.et_pass)
    EditText etPwd;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Built once in init and reused for every get-code tap, so each tap starts the same service
     * component.
     */
    private Intent mIntent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_pwd;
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
        // Binding must come before initTopBar and any other use of the @BindView fields, which
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        initTopBar();
        // Registered here, ahead of any tap that starts the service, so the countdown messages the
        // service sends can reach tvGetCode.
        CodeTimerService.setHandler(mCodeHandler);
        mIntent = new Intent(mContext, CodeTimerService.class);
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // overridePendingTransition is called right after finishing so the slide-out-to-the-right
        // animation applies to this exit.
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            finishActivity();
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("找回密码");
    }

    // 1001：倒计时中，1002：倒计时结束
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is shown through toString(), so every message the service sends needs a
            // non-null obj. Each IN_RUNNING message replaces the label text.
            if (msg.what == CodeTimerService.CodeTimer.IN_RUNNING) {
                tvGetCode.setText(msg.obj.toString());
            } else if (msg.what == CodeTimerService.CodeTimer.END_RUNNING) {
                // Only the end-of-countdown message re-enables the button that the click handler
                // disabled; IN_RUNNING only updates its text.
                tvGetCode.setEnabled(true);
                tvGetCode.setText(msg.obj.toString());
            }
        }
    };

    @OnClick({R.id.tv_get_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            /**
             * 获取验证码
             */
            case R.id.tv_get_code:
                // The code request repeats the first two submit checks: an empty phone, then the
                // format test in RegExpUtils.isMobile. Either failure shows a toast and returns
                // before the label is disabled or the service is started.
                String phoneStr = etPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showToastErrorStr("请输入电话号码");
                    return;
                }

                if (!RegExpUtils.isMobile(phoneStr)) {
                    ToastUtils.showToastErrorStr("请输入正确的手机号");
                    return;
                }

                // Disabled before the request is sent, to block repeat taps; it stays disabled
                // until the service posts END_RUNNING, even if the request fails.
                tvGetCode.setEnabled(false);
                // The countdown service starts before the network request, so the timer runs
                // whether or not the code request succeeds.
                startService(mIntent);
                getPresenter().requestCodeByPhone(phoneStr, "6");
                break;
            /**
             * 提交
             */
            case R.id.btn_submit:
                // Fields are trimmed, so leading and trailing spaces never count: " abc123 " and
                // "abc123" pass the match check as equal and are sent as "abc123".
                String phoneStr2 = etPhone.getText().toString().trim();
                String codeStr = etCode.getText().toString().trim();
                String pwdStr = etPwd.getText().toString().trim();
                String newPwdStr2 = etMorepass.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure with a single toast.
                // The order is: phone empty, phone format, code empty, password empty, the
                // RegExpUtils.isPass rule, confirmation empty, then confirmation equal to
                // password. Here the code is only checked for being non-empty.
                if (TextUtils.isEmpty(phoneStr2)) {
                    ToastUtils.showToastErrorStr("请输入电话号码");
                    return;
                }

                if (!RegExpUtils.isMobile(phoneStr2)) {
                    ToastUtils.showToastErrorStr("请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(codeStr)) {
                    ToastUtils.showToastErrorStr("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(pwdStr)) {
                    ToastUtils.showToastErrorStr("请输入密码");
                    return;
                }

                if (!RegExpUtils.isPass(pwdStr)){
                    ToastUtils.showToastErrorStr("密码请输入数字和字母的组合");
                    return;
                }

                if (TextUtils.isEmpty(newPwdStr2)) {
                    ToastUtils.showToastErrorStr("请输入确认密码");
                    return;
                }

                if (!newPwdStr2.equals(pwdStr)) {
                    ToastUtils.showToastErrorStr("两次密码不一致");
                    return;
                }

                // By this point the password and confirmation are equal, so both arguments carry
                // the same text.
                getPresenter().requestGetPwd(phoneStr2, pwdStr, newPwdStr2, codeStr);
                break;
        }
    }

    /**
     * 绑定声明周期
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        // The action string is the name of the presenter request that produced data, and data is
        // cast to that request's bean type. An action with no matching case is ignored.
        switch (action) {
            case "requestCodeByPhone":
                CodeBean.DataBeanX dataBean2 = (CodeBean.DataBeanX) data;
                // A toast appears only when both the bean and its inner data are present. It is a
                // success toast when isData() is true and an error toast otherwise, both showing
                // the server message. A null at either level shows nothing.
                if (dataBean2 != null && dataBean2.getData() != null && dataBean2.getData().isData()) {
                    ToastUtils.showToastSuccessStr(dataBean2.getData().getMsg());
                } else if (dataBean2 != null && dataBean2.getData() != null) {
                    ToastUtils.showToastErrorStr(dataBean2.getData().getMsg());
                }
                break;

            case "requestGetPwd":
                GetPwdBean.DataBeanX dataBean3 = (GetPwdBean.DataBeanX) data;
                if (dataBean3 != null) {
                    // On success the screen closes 1000 ms later through a new Handler, so the
                    // success toast is visible before finishActivity runs. On failure the screen
                    // stays open with the error message.
                    if (dataBean3.isResult()) {
                        ToastUtils.showToastSuccessStr(dataBean3.getMsg());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishActivity();
                            }
                        }, 1000);
                    } else {
                        ToastUtils.showToastErrorStr(dataBean3.getMsg());
                    }
                }
                break;
        }
    }
}
