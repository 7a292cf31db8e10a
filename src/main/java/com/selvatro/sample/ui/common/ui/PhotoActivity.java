/*
 * Pages through a list of image URLs. init reads the URL list and a starting index from the intent
 * and wraps them in a PictureConfig. retLoad then builds a pager with one fragment per image and
 * copies PictureConfig's static settings into static fields of ImageDetailFragment and ImageUtil.
 * It also keeps a "current of total" indicator in step with the selected page. Because those
 * targets are static, the settings are shared by every open instance.
 */
package com.selvatro.sample.ui.common.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SuperKotlin.pictureviewer.HackyViewPager;
import com.SuperKotlin.pictureviewer.ImageDetailFragment;
import com.SuperKotlin.pictureviewer.ImageUtil;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.pager)
    HackyViewPager mPager;
    private ImagePagerAdapter mAdapter;
    private int pagerPosition;
    private List<String> extList;
    private int extIndex;
    /**
     * Static, so its value carries across instances of this activity; retLoad overwrites it from
     * PictureConfig before it is used.
     */
    private static boolean mIsShowNumber = true;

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
        return R.layout.activity_common_photo_list;
    }


    @Override
    public void init() {
        ButterKnife.bind(this);

        extList = getIntent().getExtras().getStringArrayList("extList");
        // A missing index falls back to 0, the first image.
        extIndex = getIntent().getExtras().getInt("extIndex", 0);

        PictureConfig pictureConfig = new PictureConfig.Builder()
                .setListData((ArrayList<String>) extList) // 图片数据List<String> list
                .setPosition(extIndex) // 图片下标（从第position张图片开始浏览）
                .setDownloadPath("pictureviewer") // 图片下载文件夹地址
                .setIsShowNumber(true)// 是否显示数字下标
                .needDownload(true) // 是否需要图片下载功能
                .build();

        retLoad(pictureConfig);
    }


    public void retLoad(PictureConfig pictureConfig) {
        // The list, position and other settings come from PictureConfig's static fields; the
        // pictureConfig argument itself is never read in this method.
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), PictureConfig.list);
        mPager.setAdapter(mAdapter);
        pagerPosition = PictureConfig.position;
        // The indicator starts at page 1 of getCount(); for 5 images this passes (1, 5) to the
        // viewpager_indicator format.
        indicator.setText(getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount()));

        ImageDetailFragment.mImageLoading = PictureConfig.resId;
        ImageDetailFragment.mNeedDownload = PictureConfig.needDownload;
        mIsShowNumber = PictureConfig.mIsShowNumber;
        ImageUtil.path = PictureConfig.path;

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so selecting the third page passes (3, total).
                indicator.setText(getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount()));
            }

        });
        // The listener is attached before this jump, so a starting index such as 2 reaches
        // onPageSelected and replaces the initial page-1 text; an index of 0 leaves that text as
        // it is.
        mPager.setCurrentItem(pagerPosition);
        indicator.setVisibility(mIsShowNumber ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates a fresh ImageDetailFragment for each URL on demand, and the state adapter may
     * destroy fragments that go off screen.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so the pager stays empty and the indicator reads
            // page 1 of 0.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(fileList.get(position).toString());
        }

    }

}
