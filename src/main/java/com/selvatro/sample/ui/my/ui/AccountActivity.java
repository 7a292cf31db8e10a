/*
 * Account-management screen that shows the user's role and app version, opens the role, password
 * and recovery-range screens, and logs out. No presenter or view contract is created, so all work
 * is done locally through AppUtils and SPUtils. The role label is refreshed on each resume, and
 * logout runs only after the user confirms a dialog, clearing stored session values before
 * returning to the login screen.
 */
package com.selvatro.sample.ui.my.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.login.ui.RecoverRangeActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;
import lib.view.jpush.utils.MyJPushUtils;

/**
 * 账号管理
 */
public class AccountActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.item_usertype)
    SuperTextView itemUsertype;
    @BindView(R.id.item_password)
    SuperTextView itemPassword;
    @BindView(R.id.item_range)
    SuperTextView itemRange;
    @BindView(R.id.item_exit)
    SuperTextView itemExit;
    @BindView(R.id.item_version)
    SuperTextView itemVersion;

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so a role changed on another screen shows on return; roles 2 and 3
        // get the range row, role 1 does not, and any other value leaves both rows as they were.
        switch (AppUtils.getUserType(mContext)) {
            case 1:
                itemUsertype.setRightString("家庭用户");
                itemRange.setVisibility(View.GONE);
                break;
            case 2:
                itemUsertype.setRightString("普通回收用户");
                itemRange.setVisibility(View.VISIBLE);
                break;
            case 3:
                itemUsertype.setRightString("专业回收用户");
                itemRange.setVisibility(View.VISIBLE);
                break;
        }

        itemVersion.setRightString(AppUtils.getVersionName(mContext));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    /**
     * Returning null means this screen has no presenter; createView likewise returns no view.
     */
    @Override
    public BasePresenterImpl createPresenter() {
        return null;
    }

    @Override
    public IBasePresenter createView() {
        return null;
    }

    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Views must be bound before initTopBar, which uses mTopBar.
        ButterKnife.bind(this);

        initTopBar();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition is applied right after finishing so the screen slides out to the
                // right.
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        mTopBar.setTitleBlod();
        mTopBar.setTitle("账号管理");
    }

    /**
     * item_version is registered here but has no case below, so tapping it does nothing.
     */
    @OnClick({R.id.item_usertype, R.id.item_password, R.id.item_range, R.id.item_exit, R.id.item_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_usertype:
                //身份管理
                AppUtils.openActivity(mContext, AccountUserTypeActivity.class);
                break;
            case R.id.item_password:
                //修改密码
                AppUtils.openActivity(mContext, UpdatePwdActivity.class);
                break;
            case R.id.item_range:
                //回收范围
                Bundle bundle = new Bundle();
                // The stored street id is passed as a string, empty when none is saved, together
                // with a marker telling RecoverRangeActivity it was opened from this screen.
                bundle.putString("extStreetID", SPUtils.get(mContext, "SP_USER_STREET_ID", "").toString());
                bundle.putString("extFrom", RecoverRangeActivity.FROM_MY);
                AppUtils.openActivity(mContext, RecoverRangeActivity.class, bundle);
                break;
            case R.id.item_exit:
                //退出登录
                logout();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Only the confirm button's listener clears the session.
        SweetDialogUtils.showDialog(mContext, "提示", "是否立即退出当前登录？", "确认", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Resets the user type to 0 and blanks token, phone, nickname, area, head, QR and
                // service estate, with sex and birth year set to 0, so later reads get these empty
                // values.
                SPUtils.put(mContext, "SP_USER_TYPE", 0);
                SPUtils.put(mContext, "SP_USER_TOKEN", "");
                SPUtils.put(mContext, "SP_USER_PHONE", "");
                SPUtils.put(mContext, "SP_USER_NICKNAME", "");
                SPUtils.put(mContext, "SP_USER_AREA", "");
                SPUtils.put(mContext, "SP_USER_HEAD", "");
                SPUtils.put(mContext, "SP_USER_QR", "");
                SPUtils.put(mContext, "SP_USER_SERVICE_ESTATE", "");
                SPUtils.put(mContext, "SP_USER_SEX", 0);
                SPUtils.put(mContext, "SP_USER_BIRTHDAY_YEAR", 0);

                // This key is given the current version code rather than being cleared.
                SPUtils.put(mContext, "SP_FRIST_IN_APP", AppUtils.getVersionCode(mContext));
                //放弃推送
                MyJPushUtils.stopPush(mContext);
                // After push is stopped, APP_LOGOUT_SUCCEED is posted with an empty payload for
                // any subscribed screens.
                EventBusUtils.sendMessageEvent(EventCode.APP_LOGOUT_SUCCEED, "");

                sweetAlertDialog.dismissWithAnimation();
                ToastUtils.showToastSuccessStr("退出登录成功");
                // The 1000 ms delay leaves the success toast showing for a second before the login
                // screen opens and this activity finishes.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AppUtils.openActivity(mContext, LoginActivity.class);
                        //关闭
                        finishActivity();
                    }
                }, 1000);
            }
        });
    }
}
