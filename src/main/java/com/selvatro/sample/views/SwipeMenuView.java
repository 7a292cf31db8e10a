/*
 * Lays the content child across the row's full width and the menu children side by side beyond its
 * right edge. The menu is shown by scrolling the view's own content horizontally rather than by
 * moving children. Interception decides when a gesture becomes a swipe, the touch handler follows
 * the finger between 0 and menuWidth, and on release the row snaps open or shut. menuWidth is set
 * in onLayout, so swiping follows the layout pass.
 */
package com.selvatro.sample.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children form a menu hidden to its
 * right: a horizontal swipe slides the menu in, and it stays open past half its width. A tap on
 * the content of an open row closes it. setSwipeEnable(false) keeps the row closed.
 */
public class SwipeMenuView extends ViewGroup {

    private final int touchSlop;
    private boolean swipeEnable = true;
    private int menuWidth;
    private float downX;
    private float lastX;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        if (!enable) {
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // A first child must exist. The row's height is the content's measured height, and each
        // menu child is forced to it.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // A fixed layout width is kept as is. Match or wrap widths are measured without a
            // limit, so such a child takes its natural width.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content spans the row's measured width whatever its own size, so the menu begins
            // exactly at the right edge.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
        // This is the total width of the menu children: in a 200 px row with menus of 80 and 60
        // px, the last child ends at 340, so menuWidth is 140.
        menuWidth = left - getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // On an open row the visible content spans 0 to width minus scrollX. A down there
                // closes the row and claims the gesture, so the content does not get the press. A
                // down on the menu passes to the menu buttons.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    scrollTo(0, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel beyond the system touch slop starts a swipe. The parent,
                // such as a list, is then stopped from taking the gesture to scroll.
                if (swipeEnable && Math.abs(ev.getX() - downX) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (swipeEnable) {
                    // Moving the finger left by lastX minus x scrolls that much further open. The
                    // result is clamped between 0, closed, and menuWidth, fully open.
                    scrollTo(Math.max(0, Math.min(menuWidth, (int) (getScrollX() + lastX - ev.getX()))), 0);
                }
                // Updated even while swiping is off, so each step's distance is measured from the
                // last event.
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps fully open past half the menu: with menuWidth 140, a scroll of 71 opens
                // and 70 closes.
                scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                break;
        }
        // Consuming every event keeps the gesture here, including a down that no child took, so
        // the moves that follow arrive at this view.
        return true;
    }
}
