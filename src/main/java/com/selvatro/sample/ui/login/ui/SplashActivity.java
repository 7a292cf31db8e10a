/*
 * Shows a full-screen splash ad and closes itself when a countdown ends or the user taps skip.
 * init() binds the views and asks the presenter for the ad. The presenter answers through
 * result(), which either loads the ad image and starts the countdown or closes the screen at once
 * when no ad came back. The countdown is a runnable posted on handler once a second; it shares
 * time and isNext with the skip click, so that a tick still pending after skip does not call
 * finishActivity() again.
 */
package com.selvatro.sample.ui.login.ui;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.login.beans.SplashADBean;
import com.selvatro.sample.ui.login.presenter.ILoginPresenter;
import com.selvatro.sample.ui.login.presenter.LoginPresenterImpl;

import io.reactivex.ObservableTransformer;

public class SplashActivity extends BaseActivity<ILoginPresenter.View, ILoginPresenter.Presenter> implements ILoginPresenter.View {
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Seconds left on the countdown; result() overwrites it with the ad's show time before the
     * first tick is posted.
     */
    private int time = 1;
    /**
     * Set by every path that closes the screen early (skip, or no ad); the countdown's last tick
     * checks it before calling finishActivity().
     */
    private boolean isNext = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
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
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Views are bound before the presenter call, because the ad result writes into ivSplash
        // and the countdown writes into tvNext.
        ButterKnife.bind(this);
        getPresenter().requestSplashAD();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses return here without reaching super.onKeyDown, so the activity's default
        // back handling is not started; only skip or the countdown closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_next, R.id.iv_splash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Skip sets isNext before closing, so a tick already queued on handler does not close
            // the screen a second time.
            case R.id.tv_next:
                isNext = true;
                finishActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A countdown still running when skip closes the screen stops with it.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestSplashAD":
                SplashADBean.DataBeanX adData = (SplashADBean.DataBeanX) data;
                // A null result, or one with no inner data, counts as no ad: the screen closes at
                // once instead of waiting.
                if (adData != null && adData.getData() != null) {
                    RequestOptions glideOptions = new RequestOptions()
                        .placeholder(R.mipmap.ic_splash_ad)//图片加载出来前，显示的图片
                        .error(R.mipmap.ic_splash_ad)//图片加载失败后，显示的图片
                        .fitCenter().centerCrop()
                        .skipMemoryCache(true)//跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存任何内容
                        .diskCacheStrategy(DiskCacheStrategy.DATA)//只缓存原始尺寸
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//只缓存最终的图片

                    Glide.with(this).load(adData.getData().getThumb()).apply(glideOptions).transition(DrawableTransitionOptions.withCrossFade()).into(ivSplash);

                    // Example: a show_time of 3 posts the first tick after 1 s, which shows 2;
                    // labels 1 and 0 follow, and the fourth tick, with time at -1, closes the
                    // screen after about 4 s in total.
                    time = adData.getData().getShow_time();
                    handler.postDelayed(runnable, 1000);
                } else {
                    isNext = true;
                    finishActivity();
                }
                break;
        }
    }
    Handler handler = new Handler();
    /**
     * Each run takes one second off time and reposts itself. Once time drops below zero, it stops
     * reposting and closes the screen, unless skip has already done so.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time < 0) {
                if (!isNext) {
                    finishActivity();
                }
                return;
            }
            tvNext.setText("跳过 " + time + "S");
            handler.postDelayed(this, 1000);
        }
    };
}
