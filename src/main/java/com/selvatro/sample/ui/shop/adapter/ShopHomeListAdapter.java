/*
 * Draws each home-screen product as a card with image, title, subtitle and market price, taking
 * every value directly from the item.
 */
package com.selvatro.sample.ui.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.shop.bean.ShopHomeDataInfo;
import com.selvatro.sample.utils.AppUtils;

public class ShopHomeListAdapter extends BaseItemDraggableAdapter<ShopHomeDataInfo, BaseViewHolder> {

    public ShopHomeListAdapter() {
        super(R.layout.item_shop_home_list, null);
    }

    @Override
    protected void convert(BaseViewHolder items, ShopHomeDataInfo info) {
        AppUtils.loadGlideImageNoPlace(mContext, info.getThumb(), (ImageView) items.getView(R.id.iv_item_img));
        items.setText(R.id.tv_item_title, info.getTitle());
        items.setText(R.id.tv_item_content, info.getSub_title());
        // The price goes in as returned, with no currency sign added, unlike the order adapters.
        items.setText(R.id.tv_item_price, info.getMarket_price());
    }

}
