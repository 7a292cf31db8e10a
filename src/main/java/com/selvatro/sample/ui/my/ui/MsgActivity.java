/*
 * Shows the message center: a transparent top bar with a back button, and three tabs over a
 * ViewPager, each page a MsgFragment built with type 1, 2 or 3. The activity needs no presenter,
 * so both factory methods return null. init binds the views before building the top bar and tabs,
 * because both read the bound fields.
 */
package com.selvatro.sample.ui.my.ui;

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
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.HelperUtils;
import com.kekstudio.dachshundtablayout.indicators.LineFadeIndicator;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tab_layout)
    DachshundTabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Tab titles. Index i labels the page at fragments index i, so both must keep the same length
     * and order, because getCount reads only this array.
     */
    private String[] mTitles;
    List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_msg;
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
        // Binding must come before initTopBar and initTab, which dereference mTopBar, mTab and
        // mViewPager.
        ButterKnife.bind(this);
        initTopBar();
        initTab();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                // Runs right after finishing, so the closing screen slides out to the right while
                // the one below holds still.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        mTopBar.setTitleBlod();
        mTopBar.setTitle("消息中心");
    }

    /**
     * Builds the pager in title order and sets the offscreen limit to the title count, 3, so all
     * three pages stay created while the user switches tabs.
     */
    protected void initTab() {
        mTitles = new String[]{"通知", "邀请", "回收"};

        fragments = new ArrayList<>();
        fragments.add(MsgFragment.newInstance(1));
        fragments.add(MsgFragment.newInstance(2));
        fragments.add(MsgFragment.newInstance(3));
        //ViewPager的FragmentPagerAdapter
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

        // Takes the tab count and labels from the adapter's getPageTitle, so the adapter must be
        // set first.
        mTab.setupWithViewPager(mViewPager);

        // 这里来自定义设置动画
        final LineFadeIndicator lineFadeIndicator = new LineFadeIndicator(mTab);
        //设置动画指示器
        mTab.setAnimatedIndicator(lineFadeIndicator);
        //设置指示器高度
        lineFadeIndicator.setSelectedTabIndicatorHeight(HelperUtils.dpToPx(2));
        //设置指示器倒角
        lineFadeIndicator.setEdgeRadius(0);

        //设置预加载页面数目
        mViewPager.setOffscreenPageLimit(mTitles.length);
    }

}
