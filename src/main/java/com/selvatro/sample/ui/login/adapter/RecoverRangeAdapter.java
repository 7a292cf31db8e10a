/*
 * Two-line adapter for coverage items. Selection comes from each item's isSelect flag rather than
 * a position, so several rows can show ic_choose at once. Each row shows estate above address, and
 * the adapter starts with no data.
 */
package com.selvatro.sample.ui.login.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.login.beans.RecoverRangebean;

public class RecoverRangeAdapter extends BaseItemDraggableAdapter<RecoverRangebean.DataBeanX.DataBean, BaseViewHolder> {



    public RecoverRangeAdapter() {
        super(R.layout.item_common_double_line, null);
    }

    @Override
    protected void convert(BaseViewHolder items, RecoverRangebean.DataBeanX.DataBean info) {
        if (info.isSelect()){
            items.setImageResource(R.id.iv_selecet, R.mipmap.ic_choose);
        } else{
            items.setImageResource(R.id.iv_selecet, R.mipmap.ic_nochoose);
        }

        items.setText(R.id.tv_item_title, info.getEstate());
        items.setText(R.id.tv_item_content, info.getAddress());

    }

}
