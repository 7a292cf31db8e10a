/*
 * Shows a web page or an HTML string passed in the intent, under a transparent top bar whose back
 * button closes the screen with a slide-out to the right; the screen uses no presenter.
 */
package com.selvatro.sample.ui.common.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;

/**
 * 网页：extType 为 0 时加载链接 extHtmlUrl，为 1 时把 extHtmlUrl 当作 HTML 内容显示；extTitle 为标题。
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    public BasePresenterImpl createPresenter() {
        // Returning null makes BaseActivity skip attachView, and getPresenter returns null.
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
        // Binding must happen before mTopBar and webView are used below. BaseActivity has already
        // set the content view when init runs.
        ButterKnife.bind(this);

        // Callers must start this screen with extras, since they are read here without a null
        // check.
        Bundle extras = getIntent().getExtras();
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                // Called right after finish so that this exit animation replaces the default
                // transition.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle(extras.getString("extTitle"));

        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        // A missing extType reads as 0, so such a start loads extHtmlUrl as a link.
        if (extras.getInt("extType") == 0) {
            webView.loadUrl(extras.getString("extHtmlUrl"));
        } else {
            // On this branch extHtmlUrl holds the markup itself, and with no base URL, relative
            // links in it resolve against no site.
            webView.loadDataWithBaseURL(null, extras.getString("extHtmlUrl"), "text/html", "utf-8", null);
        }
    }
}
