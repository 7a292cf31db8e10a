/*
 * Shows each goods line on the order detail screen: image, goods name, option name, unit price
 * after a yen sign and bought quantity after an x. For example, price 30 and buy_nums 2 read ￥30
 * and x2.
 */
package com.selvatro.sample.ui.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.shop.bean.ShopOrderDetailBean;
import com.selvatro.sample.utils.AppUtils;

public class ShopOrderDetailItemAdapter extends BaseItemDraggableAdapter<ShopOrderDetailBean
        .DataBeanX.DataBean.OrderGoodsBean, BaseViewHolder> {

    public ShopOrderDetailItemAdapter() {
        // Reuses the confirm-item layout, so the view ids set in convert must exist in
        // item_shop_confirm.
        super(R.layout.item_shop_confirm, null);
    }

    @Override
    protected void convert(BaseViewHolder items, ShopOrderDetailBean.DataBeanX.DataBean.OrderGoodsBean info) {
        AppUtils.loadGlideImage(mContext, info.getThumb(), (ImageView) items.getView(R.id.iv_item_img));
        items.setText(R.id.tv_item_remark, info.getGoods_name());
        items.setText(R.id.tv_item_style, info.getSku_name());
        items.setText(R.id.tv_singleprice, "￥" + info.getPrice());
        items.setText(R.id.tv_singlenum, "x" + info.getBuy_nums());
    }

}
