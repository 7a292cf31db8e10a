/*
 * Two-line adapter for area items that marks at most one row as chosen. The row whose adapter
 * position equals index gets ic_choose and every other row gets ic_nochoose. Each row shows estate
 * above address.
 */
package com.selvatro.sample.ui.login.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.login.beans.AreaBean;

/**
 * 二级菜单
 * **/
public class DoubleLineAdapter extends BaseItemDraggableAdapter<AreaBean.DataBeanX.DataBean.ItemsBean, BaseViewHolder> {


    private int index  ;/**标记选中条目**/

    /**
     * Rebinds all rows so that both the old and the new choice icons update. An index matching no
     * position leaves every row unchosen.
     */
    public void setIndex(int index){
        this.index  =  index ;
        notifyDataSetChanged();
    }

    public DoubleLineAdapter(int index) {
        super(R.layout.item_common_double_line, null);
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder items, AreaBean.DataBeanX.DataBean.ItemsBean info) {
        if (index == items.getAdapterPosition() ){
            items.setImageResource(R.id.iv_selecet, R.mipmap.ic_choose);
        } else{
            items.setImageResource(R.id.iv_selecet, R.mipmap.ic_nochoose);
        }

        items.setText(R.id.tv_item_title, info.getEstate());
        items.setText(R.id.tv_item_content, info.getAddress());

    }

}
