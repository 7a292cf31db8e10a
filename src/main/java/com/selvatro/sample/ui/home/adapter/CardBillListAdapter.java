/*
 * Binds each bill entry into an item_home_card_list row, showing its creation time, amount, remark
 * and type text. The amount's sign is chosen once for the whole adapter from the index given at
 * construction.
 */
package com.selvatro.sample.ui.home.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.home.bean.EnterOutAccountListBean;

/**
 * 功能描述：账单列表适配器
 */

public class CardBillListAdapter extends BaseItemDraggableAdapter<EnterOutAccountListBean.DataBeanXX.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * Only 0 gives a "+" prefix and any other value gives "-", so a money value of 12.5 shows as
     * -12.5 when index is 1.
     */
    private int index;

    public CardBillListAdapter(int index) {
        super(R.layout.item_home_card_list, null);
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder items, EnterOutAccountListBean.DataBeanXX.DataBeanX.DataBean mItem) {
        items.setText(R.id.tv_time, mItem.getCreate_time());
        items.setText(R.id.tv_money, index == 0 ? "+" + mItem.getMoney() + "" : "-" + mItem.getMoney() + "");
        items.setText(R.id.tv_style, mItem.getRemark());
        items.setText(R.id.tv_state, mItem.getType_text());
    }
}
