/*
 * Minimal draggable list adapter for knowledge-class entries that binds only each entry's title
 * into the item_my_knowledge layout; it starts with no data.
 */
package com.selvatro.sample.ui.my.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.my.beans.KnowledgeListBean;

public class KnowledgeAdapter extends BaseItemDraggableAdapter<KnowledgeListBean.DataBeanX.DataBean, BaseViewHolder> {

    public KnowledgeAdapter() {
        super(R.layout.item_my_knowledge, null);
    }

    @Override
    protected void convert(BaseViewHolder items, KnowledgeListBean.DataBeanX.DataBean info) {
        items.setText(R.id.tv_item_title, info.getTitle());
    }
}
