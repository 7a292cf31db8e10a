package com.selvatro.sample.ui.recover.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.recover.bean.RecoverListBean;

/**
 * Lists recycle categories and highlights at most one row, the one whose adapter position equals
 * index, giving it the main font colour and its selected image.
 */
public class FamilyBigTypeAdapter extends BaseItemDraggableAdapter<RecoverListBean.DataBeanX.DataBean.CatelistBean,BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row is highlighted until setIndex is called.
     */
    private int index=-1;
    public FamilyBigTypeAdapter(){
        super(R.layout.item_family_big_type,null);
    }
    /**
     * Changing one field and redrawing all rows lets the previously highlighted row go back to the
     * normal look without being tracked.
     */
    public void setIndex(int index){
        this.index=index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder items, RecoverListBean.DataBeanX.DataBean.CatelistBean info) {
        items.setText(R.id.tv_item_title,info.getRecycle_name());
        // Both branches set the colour and the image, so a recycled holder never keeps the look of
        // its previous row.
        if(index==items.getAdapterPosition()){
            items.setTextColor(R.id.tv_item_title,mContext.getResources().getColor(R.color.fontMain));
            // Glide loads the category's select_img with a cross-fade into the row's image view;
            // the other branch loads the normal img.
            Glide.with(mContext).load(info.getSelect_img()).transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) items.getView(R.id.iv_item_img));
        }else{
            items.setTextColor(R.id.tv_item_title,mContext.getResources().getColor(R.color.fontBlack));
            Glide.with(mContext).load(info.getImg()).transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) items.getView(R.id.iv_item_img));
        }
    }
}
