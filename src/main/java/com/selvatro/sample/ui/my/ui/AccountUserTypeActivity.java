/*
 * Lets the user pick one of three user types (1, 2, 3), each shown as a pair of chosen and
 * unchosen icons, and submits the change through the user presenter. init seeds the selection from
 * AppUtils.getUserType, the row clicks call changeItem, and submit either finishes unchanged or
 * calls requestUpdateUserType. The presenter answers through result, keyed by action name. When a
 * user leaves type 1 with no service estate saved, result can chain into requestAlipayTarget, the
 * Alipay SDK auth callback and requestAlipayLoginAuth, and then open RecoverRangeActivity. The
 * field userType is shared by the click handler, the dialog callbacks and result.
 */
package com.selvatro.sample.ui.my.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.common.bean.BaseHandlerBean;
import com.selvatro.sample.ui.login.beans.AliAuthBean;
import com.selvatro.sample.ui.login.beans.AlipayLoginBean;
import com.selvatro.sample.ui.login.ui.RecoverRangeActivity;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.utils.alipay.ALiLoginUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;

public class AccountUserTypeActivity extends BaseActivity<IUserPresenter.View, IUserPresenter.Presenter>
        implements IUserPresenter.View {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.iv_choose1)
    ImageView ivChoose1;
    @BindView(R.id.iv_nochoose1)
    ImageView ivNochoose1;
    @BindView(R.id.iv_choose2)
    ImageView ivChoose2;
    @BindView(R.id.iv_nochoose2)
    ImageView ivNochoose2;
    @BindView(R.id.iv_choose3)
    ImageView ivChoose3;
    @BindView(R.id.iv_nochoose3)
    ImageView ivNochoose3;
    /**
     * Pending selection written by changeItem. On submit it is compared with the stored type, and
     * result writes it to SP_USER_TYPE on success.
     */
    private int userType;
    /**
     * Last non-empty auth code from the Alipay callback, passed straight on to
     * requestAlipayLoginAuth.
     */
    private String mAuthCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account_usertype;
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
        // Binding must happen before initTopBar and changeItem, since both touch the bound views.
        ButterKnife.bind(this);
        initTopBar();

        // If the stored type is outside 1 to 3, changeItem still records it in userType but leaves
        // the icons as the layout sets them.
        changeItem(AppUtils.getUserType(mContext));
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
        mTopBar.setTitle("用户类型");
    }

    @OnClick({R.id.rl_family, R.id.rl_recycle_small, R.id.rl_recycle_big,
            R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_family:
                changeItem(1);
                break;
            case R.id.rl_recycle_small:
                changeItem(2);
                break;
            case R.id.rl_recycle_big:
                changeItem(3);
                break;
            case R.id.btn_submit:
                // Submitting the type already stored sends no request and just closes; otherwise
                // the presenter gets both the old and the new type.
                if (userType != AppUtils.getUserType(mContext)) {
                    getPresenter().requestUpdateUserType(AppUtils.getUserType(mContext), userType);
                } else {
                    finishActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each case shows exactly one chosen icon and hides its unchosen twin, while the other two
     * rows show unchosen. For example, changeItem(2) makes ivChoose2 and ivNochoose1/ivNochoose3
     * visible.
     */
    private void changeItem(int userType) {
        this.userType = userType;
        switch (userType) {
            case 1:
                ivChoose1.setVisibility(View.VISIBLE);
                ivChoose2.setVisibility(View.GONE);
                ivChoose3.setVisibility(View.GONE);

                ivNochoose1.setVisibility(View.GONE);
                ivNochoose2.setVisibility(View.VISIBLE);
                ivNochoose3.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivChoose1.setVisibility(View.GONE);
                ivChoose2.setVisibility(View.VISIBLE);
                ivChoose3.setVisibility(View.GONE);

                ivNochoose1.setVisibility(View.VISIBLE);
                ivNochoose2.setVisibility(View.GONE);
                ivNochoose3.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivChoose1.setVisibility(View.GONE);
                ivChoose2.setVisibility(View.GONE);
                ivChoose3.setVisibility(View.VISIBLE);

                ivNochoose1.setVisibility(View.VISIBLE);
                ivNochoose2.setVisibility(View.VISIBLE);
                ivNochoose3.setVisibility(View.GONE);
                break;
            default:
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
            case "requestUpdateUserType":
                BaseHandlerBean.DataBean bean = (BaseHandlerBean.DataBean) data;
                if (bean != null) {
                    // A positive data value counts as success; anything else shows the server
                    // message.
                    if (bean.getData() > 0) {
                        // Only a change away from type 1 goes through the estate check. The new
                        // type is saved before the check, so later getUserType calls already
                        // return it.
                        if (AppUtils.getUserType(mContext) == 1) {
                            SPUtils.put(mContext, "SP_USER_TYPE", userType);
                            // Without a service estate the user still has to pass Alipay real-name verification
                            String serviceEstate = SPUtils.get(mContext, "SP_USER_SERVICE_ESTATE", "").toString();
                            if (TextUtils.isEmpty(serviceEstate)) {
                                SweetDialogUtils.showDialog(mContext, "提示",
                                        "您还没有进行支付宝实名认证，认证后才能成为回收用户呢",
                                        "取消",
                                        "确认",
                                        new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // Cancel resets the selection to 1 and requests a
                                                // change from the already saved new type back to 1.
                                                // For example, saved 2 leads to
                                                // requestUpdateUserType(2, 1). When that reply
                                                // arrives the stored type is no longer 1, so the
                                                // else branch saves 1 and the activity closes
                                                // normally.
                                                changeItem(1);
                                                getPresenter().requestUpdateUserType(AppUtils.getUserType(mContext), userType);
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        },
                                        new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // Confirm starts the Alipay flow, whose reply
                                                // arrives as requestAlipayTarget.
                                                getPresenter().requestAlipayTarget();
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        });
                                // Leaving the switch here skips the alias update and the delayed
                                // finish, so the screen stays open while the dialog decides.
                                break;
                            }
                        } else {
                            SPUtils.put(mContext, "SP_USER_TYPE", userType);
                        }
                        // Runs only after SP_USER_TYPE holds the new type.
                        AppUtils.initJPushAlias(mContext);

                        // After 200 ms the APP_CHANGE_TYPE event is broadcast, a success toast
                        // shown and the screen closed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusUtils.sendMessageEvent(EventCode.APP_CHANGE_TYPE, "");
                                ToastUtils.showToastSuccessStr("修改成功");
                                finishActivity();
                            }
                        }, 200);
                    } else {
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    }
                }
                break;
            case "requestAlipayTarget":
                AlipayLoginBean.DataBeanX bean2 = (AlipayLoginBean.DataBeanX) data;
                // Both the bean and its inner data are needed to start auth. A bean without data
                // shows its message, and a null bean does nothing.
                if (bean2 != null && bean2.getData() != null) {
                    ALiLoginUtils mALiLoginUtils = new ALiLoginUtils(AccountUserTypeActivity.this);
                    // The callback is set before authV2 so the auth code has somewhere to go.
                    mALiLoginUtils.setmCellBack(new ALiLoginUtils.CellBack() {
                        @Override
                        public void onAuth(String authCode) {
                            if (TextUtils.isEmpty(authCode)) {
                                ToastUtils.showToastErrorStr("支付宝授权失败");
                            } else {
                                mAuthCode = authCode;
                                ToastUtils.showToastSuccessStr("支付宝授权成功");
                                getPresenter().requestAlipayLoginAuth(mAuthCode);
                            }
                        }
                    });
                    // pid, app id and target id all come from the server response, not from the
                    // app.
                    mALiLoginUtils.authV2(bean2.getData().getPid(), bean2.getData().getApp_id(), bean2.getData().getTarget_id());
                } else if (bean2 != null) {
                    ToastUtils.showToastErrorStr(bean2.getMsg());
                }
                break;
            case "requestAlipayLoginAuth":
                AliAuthBean.DataBeanX bean3 = (AliAuthBean.DataBeanX) data;
                if (bean3 != null && bean3.getData() != null) {
                    // Only the exact value "T" counts as certified. RecoverRangeActivity then
                    // receives the saved street id (empty if none) and is marked as coming from
                    // login, while this screen stays open.
                    if ("T".equals(bean3.getData().getIs_certified())) {
                        ToastUtils.showToastSuccessStr("修改成功");

                        Bundle bundle = new Bundle();
                        bundle.putString("extStreetID", SPUtils.get(mContext, "SP_USER_STREET_ID", "").toString());
                        bundle.putString("extFrom", RecoverRangeActivity.FROM_LOGIN);
                        AppUtils.openActivity(mContext, RecoverRangeActivity.class, bundle);
                    } else {
                        ToastUtils.showToastErrorStr("您的支付宝还没有进行实名认证");
                    }
                } else if (bean3 != null) {
                    ToastUtils.showToastErrorStr(bean3.getMsg());
                }
                break;
            default:
                break;
        }
    }
}
