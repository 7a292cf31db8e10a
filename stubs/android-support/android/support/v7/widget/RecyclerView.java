// Stand-in for android.support.v7.widget.RecyclerView (support library 28): keeps one holder per adapter
// position, lays all item views out in the layout manager's orientation and span count, binds them again
// after each notify call and tells its scroll listeners when the visible range changes.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1, NO_POSITION = -1, SCROLL_STATE_IDLE = 0;

    private LayoutManager layout;
    private Adapter adapter;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private boolean all;
    private int content, maxScroll, pending = NO_POSITION;
    int first = NO_POSITION, last = NO_POSITION;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            all = true;
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            for (int i = start; i < start + count && i < holders.size(); i++) {
                ViewHolder h = holders.get(i);
                if (h != null && payload == null) h.full = true;
                else if (h != null) h.payloads.add(payload);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            for (int i = 0; i < count; i++) holders.add(Math.min(start, holders.size()), null);
            renumber();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            for (int i = 0; i < count && start < holders.size(); i++) drop(holders.remove(start));
            renumber();
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            holders.add(to, holders.remove(from));
            renumber();
        }
    };

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager lm) {
        if (layout != null) layout.rv = null;
        layout = lm;
        if (lm != null) lm.rv = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter a) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
            adapter.onDetachedFromRecyclerView(this);
            for (ViewHolder h : holders) drop(h);
        }
        holders.clear();
        adapter = a;
        all = true;
        if (a != null) {
            a.registerAdapterDataObserver(observer);
            a.onAttachedToRecyclerView(this);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The library uses this to skip measuring the list again when only adapter contents change;
     * this stub ignores it.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addOnScrollListener(OnScrollListener l) {
        scrollListeners.add(l);
    }

    public void removeOnScrollListener(OnScrollListener l) {
        scrollListeners.remove(l);
    }

    public void scrollToPosition(int position) {
        pending = position;
        requestLayout();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder h : holders) if (h != null && h.itemView == child) return h.pos;
        return NO_POSITION;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return vertical() && canScroll(direction, getScrollY());
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return !vertical() && canScroll(direction, getScrollX());
    }

    private boolean canScroll(int direction, int scroll) {
        return direction < 0 ? scroll > 0 : scroll < maxScroll;
    }

    private boolean vertical() {
        return layout == null || layout.orientation == VERTICAL;
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) if (holders.get(i) != null) holders.get(i).pos = i;
        requestLayout();
    }

    private void drop(ViewHolder h) {
        if (h == null) return;
        h.pos = NO_POSITION;
        if (h.itemView.getParent() == this) {
            removeViewInLayout(h.itemView);
            adapter.onViewDetachedFromWindow(h);
        }
    }

    /** Makes the holders match the adapter: creates missing ones (or ones of another view type) and binds the stale ones. */
    @SuppressWarnings("unchecked")
    private void sync() {
        int n = adapter.getItemCount();
        while (holders.size() > n) drop(holders.remove(holders.size() - 1));
        while (holders.size() < n) holders.add(null);
        for (int i = 0; i < n; i++) {
            ViewHolder h = holders.get(i);
            int type = adapter.getItemViewType(i);
            if (h == null || h.type != type) {
                drop(h);
                h = adapter.onCreateViewHolder(this, type);
                h.type = type;
                h.full = true;
                holders.set(i, h);
            }
            h.pos = i;
            if (getChildAt(i) != h.itemView) {
                boolean fresh = h.itemView.getParent() != this;
                removeViewInLayout(h.itemView);
                ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
                addViewInLayout(h.itemView, i, lp != null ? lp : generateDefaultLayoutParams(), true);
                if (fresh) adapter.onViewAttachedToWindow(h);
            }
            if (all || h.full || !h.payloads.isEmpty()) {
                List<Object> payloads = all || h.full ? Collections.emptyList() : new ArrayList<>(h.payloads);
                h.full = false;
                h.payloads.clear();
                adapter.onBindViewHolder(h, i, payloads);
            }
        }
        all = false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (adapter != null && layout != null) sync();
        boolean v = vertical();
        int mainSpec = v ? heightSpec : widthSpec, crossSpec = v ? widthSpec : heightSpec;
        int mainPad = v ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossPad = v ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int avail = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPad), mainMode = MeasureSpec.getMode(mainSpec);
        int cross = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad), crossMode = MeasureSpec.getMode(crossSpec);
        int n = layout == null ? 0 : holders.size(), spans = layout == null ? 1 : layout.spans, col = 0, row = 0, widest = 0;
        content = 0;
        for (int i = 0; i < n; i++) {
            ViewHolder h = holders.get(i);
            View c = h.itemView;
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            // The library's GridLayoutManager throws IllegalArgumentException when an item asks
            // for more spans than the grid has. This stub clamps the size to the span count, so an
            // item asking for 5 spans in a 3-span grid takes 3.
            int s = Math.min(layout.spanSize(i), spans);
            if (col + s > spans) {
                content += row;
                row = col = 0;
            }
            int x0 = cross * col / spans, x1 = cross * (col + s) / spans;
            int cm = v ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int mm = v ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int md = v ? lp.height : lp.width;
            int cSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(x1 - x0,
                    crossMode == MeasureSpec.UNSPECIFIED ? crossMode : MeasureSpec.EXACTLY), cm, v ? lp.width : lp.height);
            int mSpec = md >= 0 ? MeasureSpec.makeMeasureSpec(md, MeasureSpec.EXACTLY)
                    : md == LayoutParams.MATCH_PARENT && mainMode != MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, avail - mm), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (v) c.measure(cSpec, mSpec);
            else c.measure(mSpec, cSpec);
            h.cross = x0 + (v ? lp.leftMargin : lp.topMargin);
            h.main = content + (v ? lp.topMargin : lp.leftMargin);
            row = Math.max(row, (v ? c.getMeasuredHeight() : c.getMeasuredWidth()) + mm);
            widest = Math.max(widest, x0 + (v ? c.getMeasuredWidth() : c.getMeasuredHeight()) + cm);
            col += s;
        }
        content += row;
        int mainSize = resolveSize(content + mainPad, mainSpec), crossSize = resolveSize(widest + crossPad, crossSpec);
        if (v) setMeasuredDimension(crossSize, mainSize);
        else setMeasuredDimension(mainSize, crossSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean v = vertical();
        int full = v ? b - t : r - l, size = full - (v ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        int n = layout == null ? 0 : holders.size();
        for (int i = 0; i < n; i++) {
            ViewHolder h = holders.get(i);
            View c = h.itemView;
            int m = layout.reverse ? Math.max(content, size) - h.main - (v ? c.getMeasuredHeight() : c.getMeasuredWidth()) : h.main;
            int x = getPaddingLeft() + (v ? h.cross : m), y = getPaddingTop() + (v ? m : h.cross);
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
        }
        maxScroll = Math.max(0, content - size);
        // as LinearLayoutManager does, the item's margin lies before the position scrolled to
        View p = pending >= 0 && pending < n ? holders.get(pending).itemView : null;
        int s = p != null ? (v ? p.getTop() - getPaddingTop() - ((MarginLayoutParams) p.getLayoutParams()).topMargin
                : p.getLeft() - getPaddingLeft() - ((MarginLayoutParams) p.getLayoutParams()).leftMargin) : v ? getScrollY() : getScrollX();
        s = Math.max(0, Math.min(s, maxScroll));
        pending = NO_POSITION;
        scrollTo(v ? 0 : s, v ? s : 0);
        int f = NO_POSITION, la = NO_POSITION;
        for (int i = 0; i < n; i++) {
            View c = holders.get(i).itemView;
            if ((v ? c.getBottom() : c.getRight()) > s && (v ? c.getTop() : c.getLeft()) < s + full) {
                if (f < 0) f = i;
                la = i;
            }
        }
        if (f != first || la != last) {
            first = f;
            last = la;
            // as a list does after a layout that changed what it shows; at its end it also settles to idle
            for (OnScrollListener o : new ArrayList<>(scrollListeners)) o.onScrolled(this, 0, 0);
            // The library reports a state change only when the scroll state itself changes. This
            // stub reports IDLE after any layout that changes the visible range and ends at the
            // last scroll offset, even though its state was already idle.
            if (s == maxScroll) for (OnScrollListener o : new ArrayList<>(scrollListeners)) o.onScrollStateChanged(this, SCROLL_STATE_IDLE);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class LayoutManager {
        RecyclerView rv;
        int orientation = VERTICAL, spans = 1;
        boolean reverse;

        int spanSize(int position) {
            return 1;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int pos = NO_POSITION, type, main, cross;
        boolean full;
        final ArrayList<Object> payloads = new ArrayList<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return pos;
        }

        /**
         * In the library, the layout position can lag the adapter position until the next layout,
         * and the adapter position is NO_POSITION after notifyDataSetChanged. Here both methods
         * return one number, renumbered as soon as an insert, remove or move is notified and left
         * unchanged by notifyDataSetChanged.
         */
        public final int getLayoutPosition() {
            return pos;
        }

        public final int getItemViewType() {
            return type;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        private void each(Consumer<AdapterDataObserver> c) {
            for (int i = observers.size() - 1; i >= 0; i--) c.accept(observers.get(i));
        }

        public final void notifyDataSetChanged() {
            each(AdapterDataObserver::onChanged);
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int start, int count) {
            notifyItemRangeChanged(start, count, null);
        }

        public final void notifyItemRangeChanged(int start, int count, Object payload) {
            each(o -> o.onItemRangeChanged(start, count, payload));
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int start, int count) {
            each(o -> o.onItemRangeInserted(start, count));
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            each(o -> o.onItemRangeRemoved(start, count));
        }

        public final void notifyItemMoved(int from, int to) {
            each(o -> o.onItemRangeMoved(from, to, 1));
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
