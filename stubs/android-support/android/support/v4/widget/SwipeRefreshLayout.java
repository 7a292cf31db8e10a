// Stand-in for android.support.v4.widget.SwipeRefreshLayout (support library 28): lays out its one child at
// full size; pulling down (further than 128dp, as the real one's 64dp at half drag rate) while that child
// is at its top starts refreshing and calls the listener; the refreshing state stays until setRefreshing(false).
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {
    private OnRefreshListener listener;
    private boolean refreshing, dragging;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        listener = l;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The library tints its progress spinner with these colors; this stub draws no spinner and
     * ignores them.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }

    public void setColorSchemeColors(int... colors) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View c = getChildAt(0);
        if (c != null) c.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View c = getChildAt(0);
        if (c != null) c.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pull(ev);
        // The library returns false here while disabled, while refreshing or while the child can
        // scroll up; this stub always claims the event.
        return true;
    }

    private boolean pull(MotionEvent e) {
        View c = getChildAt(0);
        if (!isEnabled() || refreshing || c == null || c.canScrollVertically(-1)) return dragging = false;
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && dy > 128 * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    if (listener != null) listener.onRefresh();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
        }
        return dragging;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
