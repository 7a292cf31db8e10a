/*
 * Shows each item of an order being confirmed: image, name, option name, unit price after a yen
 * sign and count after an x. For example, price 12.5 and count 2 read ￥12.5 and x2.
 */
package com.selvatro.sample.ui.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.shop.bean.ShopConfirmBean;
import com.selvatro.sample.utils.AppUtils;

public class ShopConfirmListAdapter extends BaseItemDraggableAdapter<ShopConfirmBean.DataBeanX
        .DataBean.PStatusArrayBean, BaseViewHolder> {

    public ShopConfirmListAdapter() {
        super(R.layout.item_shop_confirm, null);
    }

    @Override
    protected void convert(BaseViewHolder items, ShopConfirmBean.DataBeanX.DataBean.PStatusArrayBean info) {
        // ShopOrderDetailItemAdapter uses the same layout and view ids, so any change to
        // item_shop_confirm affects both adapters.
        AppUtils.loadGlideImage(mContext, info.getGoods_image(), (ImageView) items.getView(R.id.iv_item_img));
        items.setText(R.id.tv_item_remark, info.getName());
        items.setText(R.id.tv_item_style, info.getSku_name());
        items.setText(R.id.tv_singleprice, "￥" + info.getPrice());
        items.setText(R.id.tv_singlenum, "x" + info.getCount());
    }

}
