/*
 * Renders each address as a card with name, phone and address text. It marks the default address
 * and registers four child views for click handling.
 */
package com.selvatro.sample.ui.shop.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.shop.bean.AddressListBean;

public class AddressListAdapter extends BaseItemDraggableAdapter<AddressListBean.DataBeanX.DataBean,
        BaseViewHolder> {

    public AddressListAdapter() {
        super(R.layout.item_shop_address_list, null);
    }

    @Override
    protected void convert(BaseViewHolder items, AddressListBean.DataBeanX.DataBean info) {
        items.setText(R.id.tv_item_title, info.getUsername());
        items.setText(R.id.tv_item_phone, info.getMobile());
        items.setText(R.id.tv_item_content, info.getAddress().getAddress_text());
        // An is_default of exactly 1 picks the checked icon and the main_15 border. Any other
        // value, such as 0, gets the unchecked icon and the gray_15 border.
        items.setImageResource(R.id.iv_item_check, 1 == info.getIs_default() ? R.mipmap.ic_checked :
                R.mipmap.ic_nocheck);
        items.setBackgroundRes(R.id.root, 1 == info.getIs_default() ? R.drawable.shape_radius_10_main_15_line :
                R.drawable.shape_radius_10_gray_15_line);

        // These taps go to the adapter's child-click listener rather than its item-click listener,
        // so the screen must set one to react to settings, edit, delete or a tap on the card.
        items.addOnClickListener(R.id.ll_setting);
        items.addOnClickListener(R.id.ll_edit);
        items.addOnClickListener(R.id.ll_delete);
        items.addOnClickListener(R.id.root);
    }

}
