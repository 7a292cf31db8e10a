/*
 * Shows one image full screen. init reads a title and an image URL from the launching intent's
 * extras, puts the title on the toolbar, and has Glide load the URL into a zoomable
 * TouchImageView. The screen uses no presenter, so both factory methods return null. A tap on the
 * toolbar closes the screen.
 */
package com.selvatro.sample.ui.common.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;
import com.selvatro.sample.views.TouchImageView;

public class ImageFullActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img)
    TouchImageView mTouchImageView;

    private String extTitle;
    public String extImageUrl;


    @Override
    public IBasePresenter createView() {
        return null;
    }

    @Override
    public BasePresenterImpl createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_image_full;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);

        // Both extras must be read before initToolbar, which uses extTitle. The intent has to
        // carry an extras bundle, because getExtras() returns null when there is none.
        extTitle = getIntent().getExtras().getString("extTitle");
        extImageUrl = getIntent().getExtras().getString("extImageUrl");

        initToolbar();
        Glide.with((Context) mContext)
                .load(extImageUrl)
                .into(mTouchImageView);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitle(extTitle);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.fontWhite));
        setSupportActionBar(toolbar);
    }

    /**
     * The whole toolbar is the click target, not only its navigation icon, and a tap finishes the
     * activity.
     */
    @OnClick(R.id.toolbar)
    public void onViewClicked() {
        finishActivity();
    }
}
