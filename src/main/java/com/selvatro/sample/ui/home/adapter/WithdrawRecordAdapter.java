/*
 * Inflates item_home_withdraw_record for each String in the withdrawal list, and convert leaves
 * every view as laid out.
 */
package com.selvatro.sample.ui.home.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;

/**
 * 功能描述：提现记录
 */

public class WithdrawRecordAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
    public WithdrawRecordAdapter() {
        super(R.layout.item_home_withdraw_record, null);
    }

    @Override
    protected void convert(BaseViewHolder items, String mItem) {

    }
}
