// Stand-in for com.SuperKotlin.pictureviewer.HackyViewPager (SuperKotlin PictureViewer): the viewer's pager.
package com.SuperKotlin.pictureviewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Unlike the library's HackyViewPager, this one catches no touch-intercept exceptions.
 */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
