// Stand-in for android.support.v7.widget.GridLayoutManager (support library 28): a LinearLayoutManager whose
// rows (or columns) hold spanCount spans, each item taking the spans its SpanSizeLookup gives it.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private SpanSizeLookup lookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // No check here; the real manager throws IllegalArgumentException for a span count below
        // 1.
        spans = spanCount;
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        spans = spanCount;
    }

    public int getSpanCount() {
        return spans;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        lookup = spanSizeLookup;
    }

    @Override
    int spanSize(int position) {
        return lookup == null ? 1 : lookup.getSpanSize(position);
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
