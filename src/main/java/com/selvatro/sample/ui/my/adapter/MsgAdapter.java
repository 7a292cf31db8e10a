/*
 * Renders message rows for one message category fixed at construction, so every row in a list
 * shares the same icon. The data of each row supplies its title, body, formatted time and read
 * state.
 */
package com.selvatro.sample.ui.my.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.my.beans.MsgListBean;
import com.selvatro.sample.utils.DateUtils;

/**
 * 消息列表
 */
public class MsgAdapter extends BaseItemDraggableAdapter<MsgListBean.DataBeanXX.DataBeanX.DataBean, BaseViewHolder> {

    private int type = 1;//1普通通知 2邀请通知 3回收通知

    public MsgAdapter(int type) {
        super(R.layout.item_my_msg, null);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder items, MsgListBean.DataBeanXX.DataBeanX.DataBean info) {
        // A type outside 1 to 3 matches no case and sets no icon on the row.
        switch (type) {
            case 1:
                //普通通知
                items.setImageResource(R.id.iv_item_img, R.mipmap.ic_msg_tongzhi);
                break;
            case 2:
                //邀请通知
                items.setImageResource(R.id.iv_item_img, R.mipmap.ic_msg_yaoqing);
                break;
            case 3:
                //回收通知
                items.setImageResource(R.id.iv_item_img, R.mipmap.ic_msg_huishou);
                break;
        }

        //0未读 1已读
        items.setGone(R.id.tv_item_state,info.getStatus()==0);

        items.setText(R.id.tv_item_title, info.getMain_title());
        items.setText(R.id.tv_item_content, info.getMessage());
        items.setText(R.id.tv_item_time, DateUtils.getStandardDate(info.getCreate_time()));
    }
}
