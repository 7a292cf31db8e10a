/*
 * Registers an account by phone number, verification code and password. Requesting a code
 * validates the phone, disables the code button and starts CodeTimerService, whose countdown
 * messages reach mCodeHandler and update that button until it is re-enabled. Submitting validates
 * all fields and asks the presenter to register; the presenter replies through result(). On
 * success the token and phone are stored, a confirmation dialog is shown, and the dialog's event,
 * received in onEventBusResult, opens OverInfoActivity and closes this screen.
 */
package com.selvatro.sample.ui.login.ui;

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
import com.selvatro.sample.ui.login.beans.RegisterBean;
import com.selvatro.sample.ui.login.presenter.ILoginPresenter;
import com.selvatro.sample.ui.login.presenter.LoginPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.RegExpUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.CustoSampleDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册
 */
@BindEventBus
public class RegisterActivity extends BaseActivity<ILoginPresenter.View, ILoginPresenter.Presenter> implements ILoginPresenter.View {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_phone_code)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pass)
    EditText etPwd;

    /**
     * Built once in init and reused for every startService call.
     */
    private Intent mIntent;

    // IN_RUNNING: countdown tick, END_RUNNING: countdown finished
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The text of each message is shown as-is on the code button; only the END_RUNNING
            // message re-enables it.
            if (msg.what == CodeTimerService.CodeTimer.IN_RUNNING) {
                tvGetCode.setText(msg.obj.toString());
            } else if (msg.what == CodeTimerService.CodeTimer.END_RUNNING) {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(msg.obj.toString());
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public ILoginPresenter.Presenter createPresenter() {
        // The presenter receives this activity as its context.
        return new LoginPresenterImpl(this);
    }

    @Override
    public ILoginPresenter.View createView() {
        return this;
    }

    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        ButterKnife.bind(this);
        initTopBar();
        // The handler is handed to the service in init, before any startService, so the first
        // countdown message already has a receiver.
        CodeTimerService.setHandler(mCodeHandler);
        mIntent = new Intent(mContext, CodeTimerService.class);
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            finishActivity();
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
        });
        // The top bar keeps only its back button, with an empty title.
        mTopBar.setTitle("");
    }

    @OnClick({R.id.tv_get_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                String phoneStr = etPhone.getText().toString().trim();
                // Phone checks come first, in order: empty, then format; each failure shows its
                // own toast and stops.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showToastErrorStr("请输入电话号码");
                    return;
                }
                if (!RegExpUtils.isMobile(phoneStr)) {
                    ToastUtils.showToastErrorStr("请输入正确的手机号");
                    return;
                }
                // Disabled so repeated taps cannot start another countdown or code request until
                // END_RUNNING re-enables it.
                tvGetCode.setEnabled(false);
                startService(mIntent);
                // The countdown starts at once, whether or not the code request later succeeds.
                getPresenter().requestCodeByPhone(phoneStr, "1");
                break;
            case R.id.btn_submit:
                String phoneStr2 = etPhone.getText().toString().trim();
                String codeStr = etCode.getText().toString().trim();
                String pwdStr = etPwd.getText().toString().trim();
                // Checks run in order phone, phone format, code, password, password format; the
                // first failure shows its toast and no request is sent.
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
                // The password must pass isPass; the toast asks for a combination of digits and
                // letters.
                if (!RegExpUtils.isPass(pwdStr)) {
                    ToastUtils.showToastErrorStr("密码请输入数字和字母的组合");
                    return;
                }
                getPresenter().requestRegisterByPhone(phoneStr2, codeStr, pwdStr);
                break;
            default:
                break;
        }
    }

    private void showSureDialog(String valueStr ) {
        // The dialog carries SELECT_CONFIRM_DIALOG_SURE so its confirmation can be matched in
        // onEventBusResult.
        new CustoSampleDialog(mContext, true, "注册成功", valueStr, EventCode.SELECT_CONFIRM_DIALOG_SURE).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case EventCode.SELECT_CONFIRM_DIALOG_SURE:
                // The new screen is opened before this one finishes.
                AppUtils.openActivity(mContext,OverInfoActivity.class);
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestCodeByPhone"://验证码
                CodeBean.DataBeanX bean = (CodeBean.DataBeanX) data;
                // Success shows the server message as a success toast, a failed reply shows it as
                // an error, and a null response or null inner data shows nothing.
                if (bean != null&&bean.getData()!=null && bean.getData().isData()) {
                    ToastUtils.showToastSuccessStr(bean.getData().getMsg());
                } else if (bean != null && bean.getData() != null) {
                    ToastUtils.showToastErrorStr(bean.getData().getMsg());
                }
                break;
            case "requestRegisterByPhone"://注册
                RegisterBean.DataBeanX bean1 = (RegisterBean.DataBeanX) data;
                if (bean1 != null) {
                    if (bean1.isResult()) {
                        // On a true result both nested data and token objects are dereferenced;
                        // the stored token and phone come from the token object.
                        SPUtils.put(mContext, "SP_USER_TOKEN", bean1.getData().getToken().getUser_token());
                        SPUtils.put(mContext, "SP_USER_PHONE", bean1.getData().getToken().getMobile());
                        // The dialog carries the code SELECT_CONFIRM_DIALOG_SURE. Confirming it
                        // posts an event with that code, which onEventBusResult turns into moving
                        // to OverInfoActivity.
                        showSureDialog("您的账号为："+bean1.getData().getMobile());

                    } else {
                        // A false result shows the top-level server message and leaves the form as
                        // it is.
                        ToastUtils.showToastErrorStr(bean1.getMsg());
                    }

                }
                break;
            default:
                break;
        }
    }

}
