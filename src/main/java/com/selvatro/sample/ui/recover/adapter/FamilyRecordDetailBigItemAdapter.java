package com.selvatro.sample.ui.recover.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.recover.bean.FamilyRecordDetailBean;

/**
 * Renders the recycled items of a family record detail, each with a category name, a size and a
 * price line.
 */
public class FamilyRecordDetailBigItemAdapter extends BaseItemDraggableAdapter<FamilyRecordDetailBean.DataBeanX.DataBean.ChildrenItemBean, BaseViewHolder> {
    public FamilyRecordDetailBigItemAdapter() {
        super(R.layout.item_family_big_item, null);
    }

    @Override
    protected void convert(BaseViewHolder items, FamilyRecordDetailBean.DataBeanX.DataBean.ChildrenItemBean info) {
        // is_fill 0 shows the chosen option name and its price with "低碳金"; any other value shows
        // the fill memo in the size slot and "现场议价" in place of a price.
        if (info.getIs_fill() == 0) {
            items.setText(R.id.tv_goodsname,info.getFormat().getCate_name());
            items.setText(R.id.tv_size,info.getFormat().getOptions_name());
            items.setText(R.id.tv_price,info.getFormat().getRecycle_price()+"低碳金");
        }else{
            items.setText(R.id.tv_goodsname,info.getFormat().getCate_name());
            items.setText(R.id.tv_size,info.getFill_memo());
            items.setText(R.id.tv_price,"现场议价");
        }
    }
}
