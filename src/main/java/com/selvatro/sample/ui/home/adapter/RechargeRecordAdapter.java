/*
 * Turns each recharge record into a row showing its finish time, a status label, a source label
 * with the paid amount in yuan, and a signed amount in the app's unit.
 */
package com.selvatro.sample.ui.home.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.home.bean.RechargeRecordBean;

/**
 * 功能描述：充值记录列表
 */

public class RechargeRecordAdapter extends BaseItemDraggableAdapter<RechargeRecordBean.DataBeanXX.DataBeanX.DataBean, BaseViewHolder> {
    public RechargeRecordAdapter() {
        super(R.layout.item_home_recharge_record, null);
    }

    @Override
    protected void convert(BaseViewHolder items, RechargeRecordBean.DataBeanXX.DataBeanX.DataBean mItem) {
        items.setText(R.id.tv_time,mItem.getFinish_time());

        // Only status 0 reads as awaiting payment; every other status reads as credited.
        if (mItem.getStatus() == 0) {
            items.setText(R.id.tv_state,"待支付");
        } else {
            items.setText(R.id.tv_state,"充值到账");
        }
        // Source types other than 1, 2 or 3 show the amount without a source.
        switch (mItem.getFrom_type()) {
            case 1:
                // The paid amount is concatenated as returned, with no formatting or rounding.
                items.setText(R.id.tv_style,"微信充值"+mItem.getPay_money()+"元");
                break;
            case 2:
                items.setText(R.id.tv_style,"支付宝充值"+mItem.getPay_money()+"元");
                break;
            case 3:
                items.setText(R.id.tv_style,"系统充值"+mItem.getPay_money()+"元");
                break;
            default:
                items.setText(R.id.tv_style,"充值"+mItem.getPay_money()+"元");
                break;
        }

        // Only change type 1 gives "+" and any other value gives "-", so change type 2 with num 50
        // shows "-50" followed by the unit.
        if (1==mItem.getChange_type()) {
            items.setText(R.id.tv_money,"+"+mItem.getNum()+"低碳金");
        } else {
            items.setText(R.id.tv_money,"-"+mItem.getNum()+"低碳金");
        }
    }
}
