/*
 * Runs the login screen in two modes, password and SMS code, switched by the two title tabs, with
 * isPasswordLogin deciding which fields the login button checks. Tapping get-code starts
 * CodeTimerService, whose countdown ticks come back through mCodeHandler, registered in init.
 * Requests go through LoginPresenterImpl, and each reply returns to result under the name of the
 * presenter method that sent it. A successful login stores user type, token and phone with
 * SPUtils. It then opens TabActivity when the profile is complete, or offers OverInfoActivity when
 * it is not.
 */
package com.selvatro.sample.ui.login.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.service.CodeTimerService;
import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.ui.login.beans.AlipayLoginBean;
import com.selvatro.sample.ui.login.beans.CodeBean;
import com.selvatro.sample.ui.login.beans.RegisterBean;
import com.selvatro.sample.ui.login.presenter.ILoginPresenter;
import com.selvatro.sample.ui.login.presenter.LoginPresenterImpl;
import com.selvatro.sample.ui.my.ui.GetPwdActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.RegExpUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.utils.alipay.ALiLoginUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

/**
 * @名称：LoginActivity.java
 * @描述：登录页
 */

public class LoginActivity extends BaseActivity<ILoginPresenter.View, ILoginPresenter.Presenter>
        implements ILoginPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tv_code_title)
    TextView tvTitleCode;
    @BindView(R.id.tv_pwd_title)
    TextView tvTitlePwd;
    @BindView(R.id.view_title_line_code)
    View viewTitleLineCode;
    @BindView(R.id.view_title_line_pwd)
    View viewTitleLinePwd;

    @BindView(R.id.rl_pwd_and_reg)
    RelativeLayout rlPwdAndReg;

    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_phone_code)
    EditText etPhoneForTitleCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @BindView(R.id.ll_pass)
    LinearLayout llPass;
    @BindView(R.id.et_phone_pwd)
    EditText etPhoneForTitlePwd;
    @BindView(R.id.et_pass)
    EditText etPwdForTitlePwd;

    /**
     * Built once in init and reused for every startService call, so a get-code tap relies on init
     * having run.
     */
    private Intent mIntent;
    /**
     * Starts true, so the login button checks the password fields until the code tab is tapped.
     */
    private boolean isPasswordLogin = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public ILoginPresenter.Presenter createPresenter() {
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

        // Binding must come before initTopBar, which uses mTopBar; before bind every @BindView
        // field is still null.
        ButterKnife.bind(this);

        initTopBar();

        // Hands the handler to the service through a static setter before any start, so ticks from
        // a later code request update this screen's button.
        CodeTimerService.setHandler(mCodeHandler);

        mIntent = new Intent(mContext, CodeTimerService.class);

    }

    private void initTopBar() {

        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen; the pending transition set next slides it out to the right
                // while the screen below stays still.
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        // An empty title leaves only the back button on the transparent bar.
        mTopBar.setTitle("");

    }

    /**
     * Created with the no-argument Handler constructor while the activity is being constructed, so
     * it uses that thread's Looper and updates tvGetCode on it.
     */
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // IN_RUNNING carries the remaining countdown text and leaves the button disabled;
            // END_RUNNING ends the countdown, re-enables the button and sets its final label. Any
            // other what value is ignored.
            if (msg.what == CodeTimerService.CodeTimer.IN_RUNNING) {//倒计时进行中
                tvGetCode.setText(msg.obj.toString());
            } else if (msg.what == CodeTimerService.CodeTimer.END_RUNNING) {//倒计时结束
                tvGetCode.setEnabled(true);
                tvGetCode.setText(msg.obj.toString());
            }
        }
    };

    /**
     * One listener serves all six clickable views; the switch dispatches on the view id, and
     * default covers any id not listed.
     */
    @OnClick({R.id.tv_code_title, R.id.tv_forget, R.id.tv_get_code, R.id.tv_pwd_title, R.id.tv_register, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code://获取验证码
                // Reads the phone from the code-mode field, the same one the code login later
                // reads, so the code goes to the number that will log in.
                String phoneStr = etPhoneForTitleCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showToastErrorStr("请输入电话号码");
                    return;
                }
                if (!RegExpUtils.isMobile(phoneStr)) {
                    ToastUtils.showToastErrorStr("请输入正确的手机号");
                    return;
                }
                // Disabled before the request so a second tap cannot start another countdown; it
                // is re-enabled only by message END_RUNNING from the service.
                tvGetCode.setEnabled(false);
                // The countdown starts before the request and does not depend on its reply; the
                // button stays disabled until the service sends END_RUNNING even if the request
                // fails.
                startService(mIntent);
                getPresenter().requestCodeByPhone(phoneStr, "2");
                break;
            case R.id.tv_pwd_title://输入密码登录
                // Password mode makes the password tab title white and shows its underline. It
                // shows llPass, sets llCode GONE so that it takes no space, and shows rlPwdAndReg.
                // Underlines use INVISIBLE so both keep their place in the layout.
                isPasswordLogin = true;
                tvTitlePwd.setTextColor(getResources().getColor(R.color.white));
                tvTitleCode.setTextColor(getResources().getColor(R.color.font333));
                viewTitleLinePwd.setVisibility(View.VISIBLE);
                viewTitleLineCode.setVisibility(View.INVISIBLE);
                llPass.setVisibility(View.VISIBLE);
                llCode.setVisibility(View.GONE);
                rlPwdAndReg.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_code_title://输入验证码登录
                // Code mode mirrors the password case, and also hides rlPwdAndReg with GONE.
                isPasswordLogin = false;
                tvTitlePwd.setTextColor(getResources().getColor(R.color.font333));
                tvTitleCode.setTextColor(getResources().getColor(R.color.white));
                viewTitleLinePwd.setVisibility(View.INVISIBLE);
                viewTitleLineCode.setVisibility(View.VISIBLE);
                llPass.setVisibility(View.GONE);
                llCode.setVisibility(View.VISIBLE);
                rlPwdAndReg.setVisibility(View.GONE);
                break;
            case R.id.tv_forget:
                AppUtils.openActivity(mContext, GetPwdActivity.class);
                break;
            case R.id.tv_register:
                AppUtils.openActivity(mContext, RegisterActivity.class);
                break;
            case R.id.btn_login:
                // Each mode reads its own phone field, so a number typed in one mode is not used
                // by the other.
                if (isPasswordLogin) {
                    phoneStr = etPhoneForTitlePwd.getText().toString().trim();
                    String pwdStr = etPwdForTitlePwd.getText().toString().trim();

                    if (TextUtils.isEmpty(phoneStr)) {
                        ToastUtils.showToastErrorStr("请输入电话号码");
                        return;
                    }
                    if (!RegExpUtils.isMobile(phoneStr)) {
                        ToastUtils.showToastErrorStr("请输入正确的手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(pwdStr)) {
                        ToastUtils.showToastErrorStr("请输入密码");
                        return;
                    }
                    // Checked after the empty test, so an empty password gets its own message
                    // instead of the format message.
                    if (!RegExpUtils.isPass(pwdStr)) {
                        ToastUtils.showToastErrorStr("密码请输入数字和字母的组合");
                        return;
                    }

                    // Argument order is mode, phone, password, code: password login sends mode "1"
                    // with an empty code string.
                    getPresenter().requestLoginByPhone("1", phoneStr, pwdStr, "");

                } else {

                    phoneStr = etPhoneForTitleCode.getText().toString().trim();
                    String codeStr = etCode.getText().toString().trim();

                    if (TextUtils.isEmpty(phoneStr)) {
                        ToastUtils.showToastErrorStr("请输入电话号码");
                        return;
                    }
                    if (!RegExpUtils.isMobile(phoneStr)) {
                        ToastUtils.showToastErrorStr("请输入正确的手机号");
                        return;
                    }

                    if (TextUtils.isEmpty(codeStr)) {
                        ToastUtils.showToastErrorStr("请输入验证码");
                        return;
                    }

                    // Code login sends mode "2" with an empty password string; unlike password
                    // mode, the code gets no format check.
                    getPresenter().requestLoginByPhone("2", phoneStr, "", codeStr);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns BaseActivity's bindToLifecycle transformer so the presenter can tie its
        // observables to this activity.
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        // Dispatches on the presenter method name passed back as action; a name not listed here is
        // ignored.
        switch (action) {
            case "requestCodeByPhone":
                CodeBean.DataBeanX dataBeanX = (CodeBean.DataBeanX) data;
                // The inner isData flag chooses between a success toast and an error toast, but
                // both show the message from the inner data.
                if (dataBeanX != null && dataBeanX.getData() != null && dataBeanX.getData().isData()) {
                    ToastUtils.showToastSuccessStr(dataBeanX.getData().getMsg());
                } else if (dataBeanX != null && dataBeanX.getData() != null) {
                    // A null reply or null data has already been reported by the presenter.
                    ToastUtils.showToastErrorStr(dataBeanX.getData().getMsg());
                }
                break;
            case "requestLoginByPhone":
                RegisterBean.DataBeanX dataBeanX1 = (RegisterBean.DataBeanX) data;
                if (dataBeanX1 != null) {
                    if (dataBeanX1.isResult()) {
                        ToastUtils.showToastSuccessStr("登录成功！");

                        // Stored before either screen is opened, and only when isResult is true.
                        SPUtils.put(mContext, "SP_USER_TYPE", dataBeanX1.getData().getUserType());
                        SPUtils.put(mContext, "SP_USER_TOKEN", dataBeanX1.getData().getToken().getUser_token());//用户token
                        SPUtils.put(mContext, "SP_USER_PHONE", dataBeanX1.getData().getToken().getMobile());//用户手机号
                        if (dataBeanX1.getData().isHasInfo()) {//是否完善过资料 true ：完善过   false ： 没有完善过

                            Bundle bundle = new Bundle();
                            // This passes false, whereas MainActivity passes true when it opens
                            // TabActivity at launch.
                            bundle.putBoolean("isLoadSplash",false);
                            AppUtils.openActivity(mContext,TabActivity.class,bundle);
                            // Login leaves the back stack once the main tabs are open.
                            finishActivity();

                        } else {
                            // In this branch the login screen stays open beneath OverInfoActivity;
                            // OverInfoActivity.handle later closes it through ActivitiesManager.
                            SweetDialogUtils.showDialog(mContext, "提示", "登录成功，需完善信息,现在就去吗？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    AppUtils.openActivity(mContext, OverInfoActivity.class);
                                }
                            });
                        }
                    } else {
                        // A failed login shows the outer message, while a null reply shows nothing
                        // here.
                        ToastUtils.showToastErrorStr(dataBeanX1.getMsg());
                    }
                }
                break;
            case "requestAlipayTarget":
                // A non-null reply with data starts the ALiLoginUtils authorization using the pid,
                // app_id and target_id from that reply.
                AlipayLoginBean.DataBeanX dataBeanAli = (AlipayLoginBean.DataBeanX) data;
                if (dataBeanAli != null && dataBeanAli.getData() != null) {
                    ALiLoginUtils mALiLoginUtils = new ALiLoginUtils(this);
                    mALiLoginUtils.setmCellBack(new ALiLoginUtils.CellBack() {
                        @Override
                        public void onAuth(String authCode) {
                        }
                    });
                    mALiLoginUtils.authV2(dataBeanAli.getData().getPid(), dataBeanAli.getData().getApp_id(), dataBeanAli.getData().getTarget_id());
                } else if (dataBeanAli != null) {
                    // A null reply has already been reported by the presenter.
                    ToastUtils.showToastErrorStr(dataBeanAli.getMsg());
                }



                break;
        }
    }


}
