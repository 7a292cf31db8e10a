/*
 * Draws each order as a card: header text, a nested list of its goods, and a status label with up
 * to three action buttons chosen by the order status. Tapping any goods row opens
 * ShopOrderDetailActivity with the order's status and id. Taps on the buttons or on the card go to
 * the adapter's child-click listener, so the screen must read the same status to know what each
 * button currently means.
 */
package com.selvatro.sample.ui.shop.adapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.shop.bean.ShopOrderBean;
import com.selvatro.sample.ui.shop.ui.ShopOrderDetailActivity;
import com.selvatro.sample.utils.AppUtils;

import java.util.List;

public class ShopOrderAdapter extends BaseItemDraggableAdapter<ShopOrderBean.DataBeanX.DataBean,
        BaseViewHolder> {

    public ShopOrderAdapter() {
        super(R.layout.item_shop_order, null);
    }

    @Override
    protected void convert(BaseViewHolder items, ShopOrderBean.DataBeanX.DataBean info) {
        // The labels read order number, item count inside 共…件商品, and freight inside a 含运费 note.
        // For example, goods_num 3, paid_amount 99 and freight 10 show 共3件商品, ¥99 and （含运费¥10）.
        items.setText(R.id.tv_ordernum, "订单号：" + info.getOrder_sn());
        items.setText(R.id.tv_date, info.getCreate_time());
        items.setText(R.id.tv_nums, "共" + info.getGoods_num() + "件商品");
        items.setText(R.id.tv_totalprice, "¥" + info.getPaid_amount());
        items.setText(R.id.tv_yunfei, "（含运费¥" + info.getFreight() + "）");

        RecyclerView rvList = (RecyclerView) items.getView(R.id.rv_list);
        // The id becomes a String for the detail screen's extOrderID extra.
        initAdapter(rvList, info.getOrder_goods(), info.getOrder_status(), "" + info.getId());

        // setGone with true shows a button and with false removes it from the layout. Status 1
        // (awaiting payment) and status 2 (awaiting shipment) show two buttons, status 3 (awaiting
        // receipt) and an unreviewed status 4 show one, and a reviewed status 4, status 5 (closed)
        // and status 6 (cancelled) show none. tv_handler_2 is removed in every listed case.
        switch (info.getOrder_status()) {
            case 1:
                items.setText(R.id.tv_state, "待付款");
                items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.fontMain));
                items.setText(R.id.tv_handler_0, "取消订单");
                items.setText(R.id.tv_handler_1, "去付款");
                items.setGone(R.id.tv_handler_0, true);
                items.setGone(R.id.tv_handler_1, true);
                items.setGone(R.id.tv_handler_2, false);
                break;
            case 2:
                items.setText(R.id.tv_state, "待发货");
                items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.fontMain));
                items.setText(R.id.tv_handler_0, "取消订单");
                items.setText(R.id.tv_handler_1, "联系商家");
                items.setGone(R.id.tv_handler_0, true);
                items.setGone(R.id.tv_handler_1, true);
                items.setGone(R.id.tv_handler_2, false);
                break;
            case 3:
                items.setText(R.id.tv_state, "待收货");
                items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.fontMain));
                // Only tv_handler_0 is relabelled here. tv_handler_1 keeps its earlier text, but
                // it is removed, so that text never shows.
                items.setText(R.id.tv_handler_0, "确认收货");
                items.setGone(R.id.tv_handler_0, true);
                items.setGone(R.id.tv_handler_1, false);
                items.setGone(R.id.tv_handler_2, false);
                break;
            case 4:
                // An evaluate_status of 0 means the order is not yet reviewed and offers the
                // review button; any other value counts as reviewed.
                if (info.getEvaluate_status() == 0) {
                    items.setText(R.id.tv_state, "待评论");
                    items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.font999));
                    items.setText(R.id.tv_handler_0, "去评价");
                    items.setGone(R.id.tv_handler_0, true);
                    items.setGone(R.id.tv_handler_1, false);
                    items.setGone(R.id.tv_handler_2, false);
                } else {
                    items.setText(R.id.tv_state, "已评论");
                    items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.font999));
                    items.setGone(R.id.tv_handler_0, false);
                    items.setGone(R.id.tv_handler_1, false);
                    items.setGone(R.id.tv_handler_2, false);
                }
                break;
            case 5:
                items.setText(R.id.tv_state, "已关闭");
                items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.font999));
                items.setGone(R.id.tv_handler_0, false);
                items.setGone(R.id.tv_handler_1, false);
                items.setGone(R.id.tv_handler_2, false);
                break;
            case 6:
                items.setText(R.id.tv_state, "已取消");
                items.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.font999));
                items.setGone(R.id.tv_handler_0, false);
                items.setGone(R.id.tv_handler_1, false);
                items.setGone(R.id.tv_handler_2, false);
                break;
            // Any other status changes neither the label nor the buttons.
            default:
                break;
        }

        // Listeners are registered on all three buttons whatever the status; removed buttons
        // simply cannot be tapped.
        items.addOnClickListener(R.id.tv_handler_0);
        items.addOnClickListener(R.id.tv_handler_1);
        items.addOnClickListener(R.id.tv_handler_2);
        items.addOnClickListener(R.id.root);
    }

    /**
     * Gives the row a new vertical list of its goods on every bind. The status and id are
     * captured, so a tap on any goods row opens the detail screen for the whole order rather than
     * for that product.
     */
    private void initAdapter(RecyclerView rvList, List<ShopOrderBean.DataBeanX.DataBean.OrderGoodsBean> mDataInfo,
                             int mOrderStatus, String mOrderID) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);

        ShopOrderItemAdapter adapter = new ShopOrderItemAdapter();
        rvList.setAdapter(adapter);
        adapter.setNewData(mDataInfo);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("extFrom", mOrderStatus);
                bundle.putString("extOrderID", mOrderID);
                AppUtils.openActivity(mContext, ShopOrderDetailActivity.class, bundle);
            }
        });
    }

}
