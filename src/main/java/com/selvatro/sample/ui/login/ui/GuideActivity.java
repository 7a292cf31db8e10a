/*
 * Shows the guide layout and waits for a tap on the start view. The tap stores the current version
 * code, opens TabActivity with a flag asking for the splash ad, and closes this screen. No
 * presenter or view is created.
 */
package com.selvatro.sample.ui.login.ui;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;
import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.SPUtils;

/**
 * 首次启动引导页。每个版本只显示一次，之后与 MainActivity 的另一分支一样进入 TabActivity 并加载开屏广告。
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public BasePresenterImpl createPresenter() {
        // This screen uses no presenter, so null is returned here and in createView.
        return null;
    }

    @Override
    public IBasePresenter createView() {
        return null;
    }

    @Override
    public void init() {
        // Binds the annotated click handler below. Without this call the start view does nothing.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_start)
    public void onViewClicked() {
        // 记下看过引导的版本号，MainActivity 对同一版本不再打开引导
        SPUtils.put(mContext, "SP_FRIST_IN_APP", AppUtils.getVersionCode(mContext));
        Bundle bundle = new Bundle();
        // The key string has to match what the receiving screen reads, or the splash ad flag is
        // ignored.
        bundle.putBoolean("isLoadSplash", true);
        AppUtils.openActivity(mContext, TabActivity.class, bundle);
        // Closes the guide after the next screen is opened, so Back does not lead here.
        finishActivity();
    }
}
