/*
 * Sizes a ViewPager to one page. Callers record each page's view by position and pick a page with
 * resetHeight, and the next measure pass uses that page's natural height as an exact height. Until
 * a view is registered for the current position, the pager measures as a plain ViewPager.
 */
package com.selvatro.sample.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager as tall as its current page: pages register their root view with
 * setObjectForPosition, and resetHeight(position) makes the pager take that page's height.
 */
public class MyViewPager extends ViewPager {

    private final Map<Integer, View> pages = new HashMap<>();
    /**
     * Starts at 0, so page 0 drives the height until resetHeight is called.
     */
    private int current;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pages.put(position, view);
        requestLayout();
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pages.get(current);
        if (page != null) {
            // An UNSPECIFIED height lets the page report its full content height, not one cut to
            // the pager's parent.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
