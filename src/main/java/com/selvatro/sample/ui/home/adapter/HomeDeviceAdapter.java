/*
 * Renders the device list so that each row except the last shows the equipment block, while the
 * last row shows the add entry in its place.
 */
package com.selvatro.sample.ui.home.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;

/**
 * 功能描述：设备列表
 */

public class HomeDeviceAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
    public HomeDeviceAdapter() {
        super(R.layout.item_home_device, null);
    }

    @Override
    protected void convert(BaseViewHolder items, String mItem) {
        // 最后一项显示添加按钮
        if (items.getAdapterPosition() == mData.size() - 1) {
            items.setVisible(R.id.rl_equipment, false).setVisible(R.id.ll_add, true);
        } else {
            // Both views are set in each branch because a recycled row may have been the add row
            // before.
            items.setVisible(R.id.rl_equipment, true).setVisible(R.id.ll_add, false);
        }
    }
}
