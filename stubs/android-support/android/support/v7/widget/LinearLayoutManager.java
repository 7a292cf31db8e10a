// Stand-in for android.support.v7.widget.LinearLayoutManager (support library 28): tells its RecyclerView to
// lay items out in one column (VERTICAL) or one row (HORIZONTAL) and reports the visible positions.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        reverse = reverseLayout;
    }

    public void setOrientation(int orientation) {
        // Any value is kept; the real manager throws for anything but HORIZONTAL or VERTICAL.
        this.orientation = orientation;
        if (rv != null) rv.requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    public int findFirstVisibleItemPosition() {
        return rv == null ? RecyclerView.NO_POSITION : rv.first;
    }

    public int findLastVisibleItemPosition() {
        return rv == null ? RecyclerView.NO_POSITION : rv.last;
    }
}
