/*
 * Shows the user's orders in five tabs inside a ViewPager tied to a ColorTrackTabLayout, one
 * ShopOrderFragment per status index from 0 to 4. init styles the status bar and top bar, builds
 * the pages, then selects the tab given by the "extFromIndex" intent extra. The screen uses no
 * presenter, so both factory methods return null.
 */
package com.selvatro.sample.ui.shop.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

import lib.view.layout.eventbus.ColorTrackTabLayout;

public class ShopOrderActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tab_layout)
    ColorTrackTabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private String[] mTitles;
    /**
     * Tab to open first, read from the intent extras; it is 0 when the key is absent.
     */
    private int extFromIndex = 0;
    List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_shop_order_list;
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
        //修改statusbar颜色
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this,R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        ButterKnife.bind(this);
        extFromIndex=getIntent().getExtras().getInt("extFromIndex",0);
        initTopBar();
        initTab();
        // The tab is selected only after initTab, because the pager has no adapter before then.
        mViewPager.setCurrentItem(extFromIndex);
    }



    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
        // Back closes the screen and plays the slide-out-right exit animation.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("我的订单");
    }


    protected void initTab() {
        mTitles = new String[]{"全部", "待付款", "待发货", "待收货", "已完成"};
        // fragments and mTitles must keep the same length and order: getCount reads mTitles while
        // getItem indexes fragments, and each newInstance index matches its title's position.
        fragments = new ArrayList<>();
        fragments.add(ShopOrderFragment.newInstance(0));
        fragments.add(ShopOrderFragment.newInstance(1));
        fragments.add(ShopOrderFragment.newInstance(2));
        fragments.add(ShopOrderFragment.newInstance(3));
        fragments.add(ShopOrderFragment.newInstance(4));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        mTab.setupWithViewPager(mViewPager);
        // The offscreen limit equals the tab count, so every order page stays alive once created
        // instead of being rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(mTitles.length);
    }


}
