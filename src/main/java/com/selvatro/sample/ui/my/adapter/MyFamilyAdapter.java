/*
 * Binds family-member rows in swipeable items, mapping each member's invite status to a label, a
 * colour and the text of the hidden swipe button. Pressing that button forwards the row position
 * and member record to the listener registered through setOnDelListener. The button text differs
 * by status (revoke invite, dissolve relation, delete), but the same onDel callback is fired in
 * every case, so the receiver must read the record's status to choose an action. With no listener
 * set, the press does nothing.
 */
package com.selvatro.sample.ui.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatro.sample.R;
import com.selvatro.sample.base.ListBaseAdapter;
import com.selvatro.sample.base.SuperViewHolder;
import com.selvatro.sample.ui.my.beans.MyFamilyBean;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.views.SwipeMenuView;

/**
 * 我的家庭
 */
public class MyFamilyAdapter extends ListBaseAdapter<MyFamilyBean.DataBeanX.DataBean.FamilyListBean> {

    /**
     * One listener for the swipe button; each setOnDelListener call replaces it, and it may be
     * null.
     */
    private onSwipeListener mOnSwipeListener;

    public MyFamilyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_family;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tvTitle = holder.getView(R.id.tv_item_title);
        TextView tvContent = holder.getView(R.id.tv_item_content);
        TextView tvState = holder.getView(R.id.tv_item_state);
        SwipeMenuView swvItem = holder.getView(R.id.smv_item);
        // Swipe is re-enabled on every bind because views are recycled: a view that earlier showed
        // the main inviter (-999) would otherwise stay locked for another member.
        swvItem.setSwipeEnable(true);

        MyFamilyBean.DataBeanX.DataBean.FamilyListBean info = getDataList().get(position);

        tvTitle.setText(getDataList().get(position).getNickname());
        tvContent.setText("加入时间：" + info.getCreate_time());
        ImageView ivHead = holder.getView(R.id.iv_head);
        AppUtils.loadGlideHeadDrawable(mContext, info.getHeadimgurl(), ivHead);

        Button btnDelete = holder.getView(R.id.btnDelete);
        switch (info.getInvite_status()) {
            // -999 marks the current user as the main inviter: the button text is cleared and
            // swiping is turned off, so this row offers no action.
            case -999:
                //自己 主邀请人
                tvState.setText("主邀请人");
                tvState.setTextColor(mContext.getResources().getColor(R.color.fontMain));
                btnDelete.setText("");
                swvItem.setSwipeEnable(false);
                break;
            case -1:
                //已取消
                tvState.setText("已取消");
                tvState.setTextColor(mContext.getResources().getColor(R.color.font999));
                btnDelete.setText("删除");
                break;
            case 0:
                //邀请中
                tvState.setText("邀请中...");
                tvState.setTextColor(mContext.getResources().getColor(R.color.fontHomeRed));
                btnDelete.setText("撤销邀请");
                break;
            case 1:
                //成功
                tvState.setText("邀请成功");
                tvState.setTextColor(mContext.getResources().getColor(R.color.fontMain));
                btnDelete.setText("解除关系");
                break;
            case 2:
                //失败
                tvState.setText("邀请失败");
                tvState.setTextColor(mContext.getResources().getColor(R.color.font999));
                btnDelete.setText("删除");
                break;
        }

        // The listener receives the position and record captured when this row was bound.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position, info);
                }
            }
        });
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * Callback contract for row actions; this adapter only ever calls onDel, passing the bound
     * position and member.
     */
    public interface onSwipeListener {
        void onDel(int pos, MyFamilyBean.DataBeanX.DataBean.FamilyListBean info);

        void onTop(int pos);
    }
}
