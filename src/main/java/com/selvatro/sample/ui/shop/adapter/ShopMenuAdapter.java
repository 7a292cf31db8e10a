/*
 * Shows each shop category as a name and an image loaded with Glide. The image cross-fades in and
 * falls back to ic_icon when loading fails.
 */
package com.selvatro.sample.ui.shop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.shop.bean.CategoryBean;

public class ShopMenuAdapter extends BaseItemDraggableAdapter<CategoryBean.DataBeanX
        .DataBean.ListsBean, BaseViewHolder> {

    /**
     * All binds of this adapter share one options object. RESOURCE caching keeps the decoded,
     * transformed image on disk rather than the original download.
     */
    RequestOptions glideOptionsForImage = new RequestOptions()
            .error(R.mipmap.ic_icon)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    public ShopMenuAdapter() {
        super(R.layout.item_shop_menu, null);
    }

    @Override
    protected void convert(BaseViewHolder items, CategoryBean.DataBeanX.DataBean.ListsBean info) {
        items.setText(R.id.tv_item_title, info.getName());
        Glide.with(mContext)
                .load(info.getThumb())
                .apply(glideOptionsForImage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) items.getView(R.id.iv_item_img));
    }

}
