/*
 * Shows recycle options as rows with a checked or unchecked icon, a title, a size with its unit,
 * and a price ending in "低碳金"; setIndex flips one row's selection flag and then redraws every row.
 */
package com.selvatro.sample.ui.recover.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.recover.bean.RecoverListBean;

public class FamilyBigSizeAdapter extends BaseItemDraggableAdapter<RecoverListBean.DataBeanX.DataBean.CatelistBean.OptionsBean, BaseViewHolder> {
    public FamilyBigSizeAdapter() {
        // Starts with no data list; items are supplied later through the base adapter.
        super(R.layout.item_family_big_size, null);
    }

    /**
     * Toggles rather than sets, so several rows can be selected at once and calling twice on the
     * same index undoes the change; an index outside mData fails in List.get.
     */
    public void setIndex(int index) {
        mData.get(index).setSelect(!mData.get(index).isSelect());
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder items, RecoverListBean.DataBeanX.DataBean.CatelistBean.OptionsBean info) {
        // setGone(id, true) makes the view visible and false hides it, so exactly one of the two
        // icons shows on each row.
        if (info.isSelect()) {
            items.setGone(R.id.iv_choose, true);
            items.setGone(R.id.iv_nochoose, false);
        } else {
            items.setGone(R.id.iv_choose, false);
            items.setGone(R.id.iv_nochoose, true);
        }
        items.setText(R.id.tv_goodsname,info.getRecycle_title());
        // The option and the unit are joined with nothing between them, so values "10" and "kg"
        // show as "10kg".
        items.setText(R.id.tv_size,info.getRecycle_options()+info.getUnit());
        items.setText(R.id.tv_price,info.getOptions_price()+"低碳金");
    }
}
