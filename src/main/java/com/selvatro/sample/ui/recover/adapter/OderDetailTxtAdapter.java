package com.selvatro.sample.ui.recover.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.recover.bean.OrderTxtInfo;

/**
 * Shows OrderTxtInfo entries as key and value text pairs in two text views.
 */
public class OderDetailTxtAdapter extends BaseItemDraggableAdapter<OrderTxtInfo, BaseViewHolder> {
    public OderDetailTxtAdapter() {
        super(R.layout.item_order_detail_txt, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTxtInfo item) {
        helper.setText(R.id.tv_key, item.getKey());
        // No null check is done, so each item's text goes straight to the view.
        helper.setText(R.id.tv_value, item.getValue());
    }
}
