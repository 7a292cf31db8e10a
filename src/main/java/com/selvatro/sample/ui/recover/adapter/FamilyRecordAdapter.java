package com.selvatro.sample.ui.recover.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.recover.bean.FamilyRecordBean;

/**
 * Renders family recycle record rows: creation date, a status label with its colour, a title, and
 * an appointment time prefixed with "预约时间：".
 */
public class FamilyRecordAdapter extends BaseItemDraggableAdapter<FamilyRecordBean.DataBeanXX.DataBeanX.DataBean, BaseViewHolder> {
    public FamilyRecordAdapter() {
        super(R.layout.item_family_record, null);
    }

    @Override
    protected void convert(BaseViewHolder items, FamilyRecordBean.DataBeanXX.DataBeanX.DataBean info) {
        items.setText(R.id.tv_date,info.getCreate_time());
        // Status -1 "已取消" (cancelled) and 3 "交易成功" (trade succeeded) use the grey font999; 0
        // "待接单", 1 "已接单" and 2 "部分回收" use fontMain.
        switch (info.getRecycle_status()){
            // Any status outside -1 to 3 matches no case, so tv_state keeps whatever text and
            // colour the reused holder last had.
            case -1:
                items.setText(R.id.tv_state,"已取消");
                items.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.font999));
                break;
            case 0:
                items.setText(R.id.tv_state,"待接单");
                items.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.fontMain));
                break;
            case 1:
                items.setText(R.id.tv_state,"已接单");
                items.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.fontMain));
                break;
            case 2:
                items.setText(R.id.tv_state,"部分回收");
                items.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.fontMain));
                break;
            case 3:
                items.setText(R.id.tv_state,"交易成功");
                items.setTextColor(R.id.tv_state,mContext.getResources().getColor(R.color.font999));
                break;
        }
        items.setText(R.id.tv_item_title,info.getTitle_info_text());
        // The prefix is joined directly to the value, so a null time shows as the prefix followed
        // by "null".
        items.setText(R.id.tv_item_time, "预约时间："+info.getAppointment_time());
    }
}
