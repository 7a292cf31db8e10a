/*
 * Fills each item_home_card row with an account entry's time, amount, remark and type text. A flag
 * fixed at construction decides whether every amount shows as an increase or a decrease.
 */
package com.selvatro.sample.ui.home.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.home.bean.EnterOutAccountBean;

/**
 * 功能描述：我的卡包列表
 */

public class HomeCardAdapter extends BaseItemDraggableAdapter<EnterOutAccountBean.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * True prefixes amounts with "+" and false with "-"; the constructor always replaces this
     * default of true.
     */
    private boolean isEnter = true;

    public HomeCardAdapter(boolean isEnter) {
        super(R.layout.item_home_card, null);
        this.isEnter = isEnter;
    }

    @Override
    protected void convert(BaseViewHolder items, EnterOutAccountBean.DataBeanX.DataBean mItem) {
        items.setText(R.id.tv_time, mItem.getCreate_time());
        items.setText(R.id.tv_money, isEnter ? "+" + mItem.getMoney() + "" : "-" + mItem.getMoney() + "");
        items.setText(R.id.tv_style, mItem.getRemark());
        items.setText(R.id.tv_state, mItem.getType_text());
    }
}
