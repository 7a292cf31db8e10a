// Stand-in for com.zhy.view.flowlayout.TagAdapter (zhy FlowLayout): the tag data, a view per tag, and the
// preselected positions.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Marks these positions (only) as selected, without reporting to the select listener. */
    public void setSelectedList(int... poses) {
        selected.clear();
        for (int p : poses) selected.add(p);
        if (layout != null) layout.showSelection();
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }
}
