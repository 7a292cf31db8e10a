/*
 * Shows recharge amount choices with one highlighted option. The stored index is compared with
 * each row's adapter position to pick a filled or outlined background and white or main text
 * colour.
 */
package com.selvatro.sample.ui.home.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;

/**
 * 功能描述：充值列表
 */

public class RechargeAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
    /**
     * The -1 default matches no position, so nothing would be highlighted, though the constructor
     * always replaces it.
     */
    private int index = -1;

    public RechargeAdapter(int index) {
        super(R.layout.item_home_recharge, null);
        this.index = index;
    }

    public void setIndex(int index) {
        this.index = index;
        // A full refresh rebinds both the old and the new selected rows, so moving from 0 to 2
        // repaints both.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder items, String mItem) {
        if (index == items.getAdapterPosition()) {
            items.setBackgroundRes(R.id.rl_backg, R.drawable.shape_radius_blue5);
            items.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.fontWhite));
        } else {
            items.setBackgroundRes(R.id.rl_backg, R.drawable.shape_radius_blue5_line);
            items.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.fontMain));
        }
        // The amount string is shown with a fixed unit suffix.
        items.setText(R.id.tv_price, mItem + "低碳金");
    }
}
