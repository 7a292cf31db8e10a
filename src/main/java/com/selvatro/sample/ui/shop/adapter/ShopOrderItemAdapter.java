/*
 * Binds each order goods entry to one row of the item_shop_confirm layout, loading the thumbnail
 * through AppUtils and showing the goods name, the SKU name, a price after the ￥ sign and a
 * quantity after an x.
 */
package com.selvatro.sample.ui.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.shop.bean.ShopOrderBean;
import com.selvatro.sample.utils.AppUtils;

/**
 * @描述 商品订单子项item
 */
public class ShopOrderItemAdapter extends BaseItemDraggableAdapter<ShopOrderBean.DataBeanX.DataBean.OrderGoodsBean, BaseViewHolder> {
    public ShopOrderItemAdapter() {
        super(R.layout.item_shop_confirm, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderBean.DataBeanX.DataBean.OrderGoodsBean item) {
        AppUtils.loadGlideImage(mContext, item.getThumb(), (ImageView) helper.getView(R.id.iv_item_img));
        helper.setText(R.id.tv_item_remark, item.getGoods_name());
        helper.setText(R.id.tv_item_style, item.getSku_name());
        // Values are concatenated as returned, so a price of 12.50 and a quantity of 3 show as
        // ￥12.50 and x3.
        helper.setText(R.id.tv_singleprice, "￥" + item.getPrice());
        helper.setText(R.id.tv_singlenum, "x" + item.getBuy_nums());

    }
}
