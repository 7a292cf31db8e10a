// Stand-in for android.support.v4.view.ViewPager (support library 28): keeps the current page and up to
// the offscreen limit of pages on each side instantiated through its adapter, lays each page out at full
// size one pager width apart and scrolls to the current one; a horizontal drag turns the page.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

    private static class Item {
        Object object;
        int position;
    }

    private final ArrayList<Item> items = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener listener;
    private PageTransformer transformer;
    private PagerAdapter adapter;
    private int cur, limit = 1, scrollState;
    private boolean inLayout, laidOut, dragging;
    private float downX, downY, lastX;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter a) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (Item ii : items) adapter.destroyItem(this, ii.position, ii.object);
            adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            cur = 0;
            scrollTo(0, 0);
        }
        adapter = a;
        if (a != null) {
            a.registerDataSetObserver(observer);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return cur;
    }

    public void setCurrentItem(int item) {
        select(item, laidOut, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        select(item, smoothScroll, false);
    }

    public void setOffscreenPageLimit(int l) {
        l = Math.max(1, l);
        if (l != limit) {
            limit = l;
            populate();
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener l) {
        listeners.add(l);
    }

    public void removeOnPageChangeListener(OnPageChangeListener l) {
        listeners.remove(l);
    }

    public void setOnPageChangeListener(OnPageChangeListener l) {
        listener = l;
    }

    /**
     * The library uses reverseDrawingOrder to draw pages in reverse child order; this stub ignores
     * it.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer t) {
        transformer = t;
    }

    private List<OnPageChangeListener> listeners() {
        ArrayList<OnPageChangeListener> all = new ArrayList<>();
        if (listener != null) all.add(listener);
        all.addAll(listeners);
        return all;
    }

    private void state(int s) {
        if (scrollState == s) return;
        scrollState = s;
        for (OnPageChangeListener l : listeners()) l.onPageScrollStateChanged(s);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void select(int item, boolean smooth, boolean always) {
        if (adapter == null || adapter.getCount() <= 0 || !always && cur == item && !items.isEmpty()) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != cur;
        cur = item;
        // The library animates a smooth scroll over several frames. Here the page jumps at once,
        // and the state goes to SETTLING and straight back to IDLE around the jump.
        if (smooth) state(SCROLL_STATE_SETTLING);
        populate();
        if (changed) for (OnPageChangeListener l : listeners()) l.onPageSelected(item);
        scrollTo(item * pageWidth(), 0);
        if (smooth) state(SCROLL_STATE_IDLE);
    }

    /** Destroys the pages outside current ± limit and instantiates the missing ones (only while attached). */
    private void populate() {
        if (adapter == null || getWindowToken() == null) return;
        int n = adapter.getCount(), lo = Math.max(0, cur - limit), hi = Math.min(n - 1, cur + limit);
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            Item ii = items.get(i);
            if (ii.position < lo || ii.position > hi) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        Item current = add(cur, n);
        for (int p = cur - 1; p >= lo; p--) add(p, n);
        for (int p = cur + 1; p <= hi; p++) add(p, n);
        adapter.setPrimaryItem(this, cur, current == null ? null : current.object);
        adapter.finishUpdate(this);
    }

    private Item add(int position, int n) {
        if (position >= n) return null;
        for (Item ii : items) if (ii.position == position) return ii;
        Item ii = new Item();
        ii.position = position;
        ii.object = adapter.instantiateItem(this, position);
        items.add(ii);
        return ii;
    }

    private void dataSetChanged() {
        int n = adapter.getCount(), next = cur;
        boolean updating = false;
        for (int i = 0; i < items.size(); i++) {
            Item ii = items.get(i);
            int p = adapter.getItemPosition(ii.object);
            if (p == PagerAdapter.POSITION_UNCHANGED) continue;
            if (p == PagerAdapter.POSITION_NONE) {
                items.remove(i--);
                if (!updating) adapter.startUpdate(this);
                updating = true;
                adapter.destroyItem(this, ii.position, ii.object);
                if (cur == ii.position) next = Math.max(0, Math.min(cur, n - 1));
            } else {
                if (ii.position == cur) next = p;
                ii.position = p;
            }
        }
        if (updating) adapter.finishUpdate(this);
        select(next, false, true);
        requestLayout();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (inLayout) addViewInLayout(child, index, params);
        else super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        inLayout = true;
        populate();
        inLayout = false;
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pw = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            for (Item ii : items) {
                if (adapter.isViewFromObject(c, ii.object)) {
                    int x = getPaddingLeft() + ii.position * pw;
                    c.layout(x, getPaddingTop(), x + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
                }
            }
        }
        laidOut = true;
        scrollTo(cur * pw, 0);
        transform();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int pw = pageWidth();
        if (pw > 0) for (OnPageChangeListener x : listeners()) x.onPageScrolled(l / pw, (float) (l % pw) / pw, l % pw);
        transform();
    }

    private void transform() {
        for (int i = 0; transformer != null && i < getChildCount(); i++) {
            View c = getChildAt(i);
            transformer.transformPage(c, (float) (c.getLeft() - getScrollX()) / pageWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        return adapter != null;
    }

    private boolean drag(MotionEvent e) {
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                // The library starts a drag only once the horizontal move is more than twice the
                // vertical one. This stub starts one as soon as the horizontal move exceeds the
                // vertical one.
                if (!dragging && adapter != null && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(e.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    state(SCROLL_STATE_DRAGGING);
                }
                if (dragging) scrollTo(Math.max(0, Math.min(getScrollX() + (int) (lastX - x), (adapter.getCount() - 1) * pageWidth())), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float moved = (x - downX) / pageWidth();
                    // The library picks the target page from fling velocity and distance, or else
                    // from how far the page offset has passed. This stub turns one page whenever
                    // the drag covers more than a third of a page width, for example 120 px on a
                    // 300 px page, then jumps to it.
                    select(moved < -0.33f ? cur + 1 : moved > 0.33f ? cur - 1 : cur, true, true);
                }
        }
        return dragging;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
