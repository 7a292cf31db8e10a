package com.selvatro.sample.ui.recover.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.recover.bean.HSOrderListBean;
import com.selvatro.sample.utils.AppUtils;

/**
 * Renders recycle order rows for a list: order number, dates, area, door sign, memo and image are
 * always set. recycle_status then picks the status label and colour, which of the three handler
 * buttons is visible, and which amount is shown. Click ids are registered at the end so that the
 * host's child click listener can act on the buttons and the whole row.
 */
public class RecoverOrderAdapter extends BaseItemDraggableAdapter<HSOrderListBean.DataBeanXX.DataBeanX.DataBean, BaseViewHolder> {
    public RecoverOrderAdapter() {
        super(R.layout.item_recover_order, null);
    }

    @Override
    protected void convert(BaseViewHolder items, HSOrderListBean.DataBeanXX.DataBeanX.DataBean info) {
        items.setText(R.id.tv_ordernum, "订单号：" + info.getRecycle_sn());
        items.setText(R.id.tv_date, info.getCreate_time());
        items.setText(R.id.tv_area, info.getEstate_text());
        items.setText(R.id.tv_descript,info.getDoor_sign());
        items.setText(R.id.tv_item_ordertime, "预约时间：" + info.getAppointment_time());
        // A null or empty memo becomes "", so the row never shows the literal "null".
        items.setText(R.id.tv_content, TextUtils.isEmpty(info.getType_memo()) ? "" : info.getType_memo());
        // Unlike loadGlideImage, this loader shows no placeholder while the image loads.
        AppUtils.loadGlideImageNoPlace(mContext,info.getImgsrc(), (ImageView)items.getView(R.id.iv_item_img));
        //-1已取消  0等待接单  1待处理  2部分回收  3交易成功
        switch (info.getRecycle_status()) {
            case -1:
                items.setText(R.id.tv_state, "已取消");
                items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.font999));
                items.setGone(R.id.tv_handler_0, false);
                items.setGone(R.id.tv_handler_1, false);
                items.setGone(R.id.tv_handler_2, false);
                // An empty real_amount shows "0低碳金", so an amount of "12.5" shows as "12.5低碳金".
                items.setText(R.id.tv_price, TextUtils.isEmpty(info.getReal_amount()) ? "0低碳金" : info.getReal_amount()+"低碳金");
                break;
            case 0:
                items.setText(R.id.tv_state, "等待接单");
                items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.fontMain));
                // Only handler_0 is shown here, with its text replaced, so the host must read the
                // status as well as the view id to know which action was tapped.
                items.setText(R.id.tv_handler_0, "立即接单");
                items.setGone(R.id.tv_handler_0, true);
                items.setGone(R.id.tv_handler_1, false);
                items.setGone(R.id.tv_handler_2, false);
                items.setText(R.id.tv_price, TextUtils.isEmpty(info.getReal_amount()) ? "0低碳金" : info.getReal_amount() + "低碳金");
                break;
            case 1:
                items.setText(R.id.tv_state, "待处理");
                items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.fontMain));
                // A null get_door_time shows the cancel and pickup buttons; once it is set, only
                // the payment button on handler_2 shows.
                if (info.getGet_door_time()==null) {
                    items.setText(R.id.tv_handler_0, "取消订单");
                    items.setText(R.id.tv_handler_1, "上门取货");
                    items.setGone(R.id.tv_handler_0, true);
                    items.setGone(R.id.tv_handler_1, true);
                    items.setGone(R.id.tv_handler_2, false);
                } else {
                    items.setText(R.id.tv_handler_2, "去付款");
                    items.setGone(R.id.tv_handler_0, false);
                    items.setGone(R.id.tv_handler_1, false);
                    items.setGone(R.id.tv_handler_2, true);
                }
                items.setText(R.id.tv_price, TextUtils.isEmpty(info.getReal_amount()) ? "0低碳金" : info.getReal_amount() + "低碳金");
                break;
            case 2:
                items.setText(R.id.tv_state, "部分回收");
                items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.fontMain));
                items.setGone(R.id.tv_handler_0, false);
                items.setGone(R.id.tv_handler_1, false);
                items.setGone(R.id.tv_handler_2, false);
                items.setText(R.id.tv_price, TextUtils.isEmpty(info.getReal_amount()) ? "0低碳金" : info.getReal_amount() + "低碳金");
                break;
            case 3:
                items.setText(R.id.tv_state, "交易成功");
                items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.font999));
                items.setGone(R.id.tv_handler_0, false);
                items.setGone(R.id.tv_handler_1, false);
                items.setGone(R.id.tv_handler_2, false);
                // Completed orders show paid_amount, while every other status shows real_amount.
                items.setText(R.id.tv_price, TextUtils.isEmpty(info.getPaid_amount()) ? "0低碳金" : info.getPaid_amount() + "低碳金");
                break;
        }
        // Registered on every bind, including for hidden buttons, so the listeners stay in place
        // whichever status the holder is reused for.
        items.addOnClickListener(R.id.tv_handler_0);
        items.addOnClickListener(R.id.tv_handler_1);
        items.addOnClickListener(R.id.tv_handler_2);
        // A root click also reaches the child click listener, keyed by R.id.root.
        items.addOnClickListener(R.id.root);
    }
}
