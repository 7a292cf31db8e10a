/*
 * Binds favourite-article rows (title, market price, thumbnail) into a draggable list and toggles
 * a per-row delete icon for edit mode. Taps on the delete icon and on the card are only registered
 * here; the hosting screen receives them through the adapter's child-click listener.
 */
package com.selvatro.sample.ui.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.my.beans.CollectListBean;
import com.selvatro.sample.utils.AppUtils;

public class CollectionAdapter extends BaseItemDraggableAdapter<CollectListBean.DataBeanX.DataBean, BaseViewHolder> {

    /**
     * Decides whether rows show their delete icon; setEdit changes it and rebinds all rows so the
     * change appears at once.
     */
    private boolean isEdit = false;

    public CollectionAdapter(boolean isEdit) {
        super(R.layout.item_my_collection, null);
        this.isEdit = isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder items, CollectListBean.DataBeanX.DataBean info) {
        items.setText(R.id.tv_item_title, info.getTitle());
        items.setText(R.id.tv_item_price, info.getMarket_price());

        AppUtils.loadGlideImageNoPlace(mContext, info.getThumb(), (ImageView) items.getView(R.id.iv_item_img));

        // setGone shows the view when the flag is true and removes it from layout when false.
        items.setGone(R.id.iv_item_del, isEdit);
        items.addOnClickListener(R.id.iv_item_del);
        items.addOnClickListener(R.id.card_view);
    }
}
