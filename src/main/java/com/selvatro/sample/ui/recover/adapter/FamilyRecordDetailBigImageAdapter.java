package com.selvatro.sample.ui.recover.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.utils.AppUtils;

/**
 * Shows each string in the list as one image, loaded into iv_item_img through
 * AppUtils.loadGlideImage.
 */
public class FamilyRecordDetailBigImageAdapter extends BaseItemDraggableAdapter<String,BaseViewHolder> {
    public FamilyRecordDetailBigImageAdapter() {
        super(R.layout.item_family_big_image, null);
    }

    @Override
    protected void convert(BaseViewHolder items, String info) {
        // The string is passed to the loader as given; what it may hold and what happens when it
        // is empty is up to AppUtils.
        AppUtils.loadGlideImage(mContext,info, (ImageView) items.getView(R.id.iv_item_img));
    }
}
