/*
 * Renders points-history rows, choosing the sign, icon and colour of the points amount from each
 * record's type.
 */
package com.selvatro.sample.ui.my.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.my.beans.IntegralBean;

/**
 * 我的积分 根据type显示积分
 */
public class IntegralAdapter extends BaseItemDraggableAdapter<IntegralBean.DataBeanXX.DataBeanX.DataBean, BaseViewHolder> {

    /**
     * Set at construction; when false the points text is made invisible but still keeps its space
     * in the row.
     */
    private boolean isShowPoint;

    public IntegralAdapter(boolean isShowPoint) {
        super(R.layout.item_my_integral, null);
        this.isShowPoint = isShowPoint;
    }

    @Override
    protected void convert(BaseViewHolder items, IntegralBean.DataBeanXX.DataBeanX.DataBean info) {
        items.setVisible(R.id.tv_state, this.isShowPoint);
        // Type 1 counts as a gain, shown for 20 points as "+20" in yellow; every other type value
        // is treated as a deduction, shown as "-20" in red.
        if (1 == info.getType()) {
            items.setImageResource(R.id.iv_state, R.mipmap.ic_interral);
            items.setText(R.id.tv_state, "+" + info.getIntegral());
            items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.fontHomeYellow));
        } else {
            items.setImageResource(R.id.iv_state, R.mipmap.ic_integralreduce);
            items.setText(R.id.tv_state, "-" + info.getIntegral());
            items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.fontHomeRed));
        }

        items.setText(R.id.tv_item_title, info.getRemarks());
        items.setText(R.id.tv_item_content, info.getBehavior());
        items.setText(R.id.tv_item_time, info.getCreate_time());
    }
}
