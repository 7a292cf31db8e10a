// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (zhy FlowLayout): a FlowLayout of the adapter's tag
// views where a tap toggles a tag's selection (at most one selected) and reports the selected set.
// Selected tag views are setSelected(true) (and setChecked(true) when Checkable).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(this, i, adapter.getItem(i));
            final int pos = i;
            v.setOnClickListener(x -> toggle(pos));
            addView(v);
        }
        showSelection();
    }

    /**
     * At most one tag is ever selected. The library's max_select attribute is never read here, and
     * in the library it can allow more.
     */
    private void toggle(int pos) {
        Set<Integer> sel = adapter.selected;
        boolean was = sel.contains(pos);
        sel.clear();
        if (!was) sel.add(pos);
        showSelection();
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(sel));
    }

    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            boolean on = adapter.selected.contains(i);
            v.setSelected(on);
            if (v instanceof Checkable) ((Checkable) v).setChecked(on);
        }
    }
}
