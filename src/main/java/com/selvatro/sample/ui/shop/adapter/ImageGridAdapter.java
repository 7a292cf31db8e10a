/*
 * Treats each string item as an image URL and loads it into the cell's iv_img view;
 * ShopCommentAdapter uses this for a comment's picture grid.
 */
package com.selvatro.sample.ui.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.utils.AppUtils;

public class ImageGridAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    public ImageGridAdapter() {
        super(R.layout.item_image_grid, null);
    }

    @Override
    protected void convert(BaseViewHolder items, String info) {
        AppUtils.loadGlideImageNoPlace(mContext, info, (ImageView) items.getView(R.id.iv_img));
    }

}
