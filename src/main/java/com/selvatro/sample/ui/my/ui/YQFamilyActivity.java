/*
 * Lets the user invite a family member by phone number: the submit button checks the trimmed input
 * and then calls the presenter's requestYQFamilyByPhone. result() shows the reply's message as a
 * success or error toast, and on success closes the screen one second later.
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
import com.selvatro.sample.ui.my.beans.YQFamilyBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.utils.RegExpUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

/**
 * 邀请家人
 */
public class YQFamilyActivity extends BaseActivity<IUserPresenter.View, IUserPresenter.Presenter> implements IUserPresenter.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_yq_family;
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
        //白色的状态栏和深色的字体
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Binding comes before initTopBar, which uses the bound top bar.
        ButterKnife.bind(this);
        initTopBar();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            finishActivity();
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("邀请家人");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // The empty check runs first, so a blank field gives "请输入电话号码" and only non-blank input
        // reaches RegExpUtils.isMobile; the request is sent only when both checks pass.
        String phoneStr = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showToastErrorStr("请输入电话号码");
        } else if (!RegExpUtils.isMobile(phoneStr)) {
            ToastUtils.showToastErrorStr("请输入正确的手机号");
        } else {
            getPresenter().requestYQFamilyByPhone(phoneStr);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the base activity's lifecycle transformer.
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        // Only the phone invite reply is handled; a null bean shows nothing, and the reply's own
        // message is used for both outcomes.
        switch (action) {
            case "requestYQFamilyByPhone":
                YQFamilyBean.DataBean bean = (YQFamilyBean.DataBean) data;
                if (bean != null) {
                    if (bean.isResult()) {
                        ToastUtils.showToastSuccessStr(bean.getMsg());
                        // Waits 1000 ms before finishing so the success toast shows before the
                        // screen closes.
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
            default:
                break;
        }
    }
}
