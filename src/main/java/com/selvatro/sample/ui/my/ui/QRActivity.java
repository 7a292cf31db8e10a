/*
 * Shows the signed-in user's stored QR image under a transparent top bar with a back button. No
 * presenter or view is created, so all data comes from local preferences: init styles the status
 * bar, binds views, then the top-bar setup also loads the image stored under SP_USER_QR.
 */
package com.selvatro.sample.ui.my.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.LogUtils;
import com.selvatro.sample.utils.SPUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class QRActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.iv_qr)
    ImageView ivQr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qr;
    }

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
        // Binding must come before initTopBar, which uses mTopBar and ivQr; both fields are null
        // until ButterKnife binds them.
        ButterKnife.bind(this);
        initTopBar();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                // Paired with finishing, so this screen slides out to the right while the screen
                // underneath stays still.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("我的投递二维码");

        LogUtils.e("二维码地址：" + SPUtils.get(mContext, "SP_USER_QR", "").toString());
        // An empty string is the fallback when the key is absent, so the image load gets an empty
        // address rather than null.
        AppUtils.loadGlideImage(mContext, SPUtils.get(mContext, "SP_USER_QR", "").toString(), ivQr);
    }

}
