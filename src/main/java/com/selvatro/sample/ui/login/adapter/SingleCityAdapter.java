/*
 * One-level city list adapter. The row at position index gets a white background and fontMain
 * text, and every other row is transparent with fontBlack text.
 */
package com.selvatro.sample.ui.login.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.login.beans.CityAdapterInfo;

/**
 *  一级
 * ***/
public class SingleCityAdapter extends BaseItemDraggableAdapter<CityAdapterInfo, BaseViewHolder> {

 private int index  ;/**标记选中条目**/

    /**
     * Redraws all rows so that the previously highlighted row also loses its styling.
     */
    public void setIndex(int index){
        this.index  =  index ;
        notifyDataSetChanged();
    }




    public SingleCityAdapter(int index) {
        super(R.layout.item_common_single_city, null);
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder items, CityAdapterInfo info) {
        // Both branches set the background and the text colour, because a recycled holder would
        // otherwise keep the styling of the row it showed before.
        if (index == items.getAdapterPosition() ){
            items.setBackgroundRes(R.id.tv_item_content, R.color.bgColorWhite);
            items.setTextColor(R.id.tv_item_content, mContext.getResources().getColor(R.color.fontMain));
        } else{
            items.setBackgroundRes(R.id.tv_item_content, R.color.transparent);
            items.setTextColor(R.id.tv_item_content, mContext.getResources().getColor(R.color.fontBlack));
        }
        items.setText(R.id.tv_item_content, info.getName());
    }

}
