/*
 * Changes the account password, then signs the user out. The submit handler checks the three
 * fields in a fixed order, stops at the first failure with a toast, and calls requestUpdatePwd
 * only when all checks pass. On success, result clears the cached session in preferences, stops
 * push, broadcasts the logout event, and after one second opens the login screen and closes
 * itself. On failure it only shows the server message.
 */
package com.selvatro.sample.ui.my.ui;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.my.beans.UpdateBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.RegExpUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;
import lib.view.jpush.utils.MyJPushUtils;

public class UpdatePwdActivity extends BaseActivity<IUserPresenter.View, IUserPresenter.Presenter> implements IUserPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.et_oldpass)
    EditText etOldpass;
    @BindView(R.id.et_newpass)
    EditText etNewpass;
    @BindView(R.id.et_morepass)
    EditText etMorepass;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account_update_pwd;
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
        mTopBar.setTitle("设置/更改密码");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // All three values are trimmed, so spaces at either end are ignored both in the checks and
        // in what is sent.
        String oldPwdStr = etOldpass.getText().toString().trim();
        String newPwdStr = etNewpass.getText().toString().trim();
        String newPwdStr2 = etMorepass.getText().toString().trim();

        // Example: a valid old and new password with a confirmation that differs only in letter
        // case passes the earlier checks but fails at the equality check, since equals is
        // case-sensitive.
        if (TextUtils.isEmpty(oldPwdStr)) {
            ToastUtils.showToastErrorStr("请输入旧密码");
        } else if (!RegExpUtils.isPass(oldPwdStr)) {
            ToastUtils.showToastErrorStr("密码请输入数字和字母的组合");
        } else if (TextUtils.isEmpty(newPwdStr)) {
            ToastUtils.showToastErrorStr("请输入密码");
        } else if (!RegExpUtils.isPass(newPwdStr)) {
            ToastUtils.showToastErrorStr("密码请输入数字和字母的组合");
        } else if (TextUtils.isEmpty(newPwdStr2)) {
            ToastUtils.showToastErrorStr("请输入确认密码");
        } else if (!newPwdStr2.equals(newPwdStr)) {
            ToastUtils.showToastErrorStr("两次密码不一致");
        } else {
            // Both copies of the new password are sent, although they were already checked to be
            // equal.
            getPresenter().requestUpdatePwd(oldPwdStr, newPwdStr, newPwdStr2);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.<T>bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestUpdatePwd":
                UpdateBean.DataBean bean = (UpdateBean.DataBean) data;
                // A null bean produces no toast and no navigation, leaving the form in place.
                if (bean != null) {
                    if (bean.isResult()) {
                        ToastUtils.showToastSuccessStr(bean.getMsg());

                        /* 清除本地用户信息 */
                        SPUtils.put(mContext, "SP_USER_TYPE", 0);
                        // Strings are reset to empty and numeric fields to 0, matching the type
                        // each key was stored with.
                        SPUtils.put(mContext, "SP_USER_TOKEN", "");
                        SPUtils.put(mContext, "SP_USER_PHONE", "");
                        SPUtils.put(mContext, "SP_USER_NICKNAME", "");
                        SPUtils.put(mContext, "SP_USER_AREA", "");
                        SPUtils.put(mContext, "SP_USER_HEAD", "");
                        SPUtils.put(mContext, "SP_USER_QR", "");
                        SPUtils.put(mContext, "SP_USER_SEX", 0);
                        SPUtils.put(mContext, "SP_USER_BIRTHDAY_YEAR", 0);
                        // Unlike the other keys, this one is set to the current version code
                        // rather than cleared.
                        SPUtils.put(mContext, "SP_FRIST_IN_APP", AppUtils.getVersionCode(mContext));
                        /* 停止极光推送 */
                        MyJPushUtils.stopPush(mContext);
                        // APP_LOGOUT_SUCCEED notifies any subscriber that the session has ended.
                        EventBusUtils.sendMessageEvent(EventCode.APP_LOGOUT_SUCCEED, "");

                        // After the delay the login screen opens first, then this screen finishes.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                AppUtils.openActivity(mContext, LoginActivity.class);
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
}
