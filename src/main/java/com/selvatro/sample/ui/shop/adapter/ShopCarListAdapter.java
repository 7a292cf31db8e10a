/*
 * Lists cart entries with a selection mark, image, price, title, option text and quantity. A
 * screen changes a row by passing an updated entry to updateDataByPosition, which copies fields
 * into the stored entry and requests a rebind. convert then redraws that row and records its
 * position in the entry.
 */
package com.selvatro.sample.ui.shop.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.shop.bean.ShopCarListBean;
import com.selvatro.sample.utils.AppUtils;

public class ShopCarListAdapter extends BaseItemDraggableAdapter<ShopCarListBean.DataBeanXX
        .DataBeanX.DataBean, BaseViewHolder> {

    /**
     * Copies only the selection flag, quantity, both prices, title and option title, leaving other
     * fields of the stored entry as they were; position must lie inside the data list or get
     * throws.
     */
    public void updateDataByPosition(int position, ShopCarListBean.DataBeanXX.DataBeanX.DataBean info) {
        mData.get(position).setSelect(info.isSelect());
        mData.get(position).setNum(info.getNum());
        mData.get(position).setSku_market_price(info.getSku_market_price());
        mData.get(position).setMarket_price(info.getMarket_price());
        mData.get(position).setTitle(info.getTitle());
        mData.get(position).setSku_title(info.getSku_title());
        notifyItemChanged(position);
    }

    public ShopCarListAdapter() {
        super(R.layout.item_shop_car_list, null);
    }

    @Override
    protected void convert(BaseViewHolder items, ShopCarListBean.DataBeanXX.DataBeanX.DataBean info) {
        // Stores the row's current position in the entry, so the entry carries the position it was
        // last drawn at.
        mData.get(items.getAdapterPosition()).setAdapterPosition(items.getAdapterPosition());
        items.setImageResource(R.id.iv_choose, info.isSelect() ? R.mipmap.ic_choose : R.mipmap.ic_nochoose);
        AppUtils.loadGlideImageNoPlace(mContext, info.getThumb(), (ImageView) items.getView(R.id.iv_item_img));
        // With has_option equal to 1 the option price is shown, otherwise the base market price.
        // The empty-string prefix makes the value text whatever its type, so setText never
        // receives a bare int that it would read as a resource id.
        if (1 == info.getHas_option()) {
            items.setText(R.id.tv_item_price, "" + info.getSku_market_price());
        } else {
            items.setText(R.id.tv_item_price, "" + info.getMarket_price());
        }
        items.setText(R.id.tv_item_remark, info.getTitle());
        items.setText(R.id.tv_item_style, info.getSku_title());
        // An empty or null option title makes the option row invisible rather than gone, so the
        // row keeps its space in the layout.
        if (TextUtils.isEmpty(info.getSku_title())) {
            items.setVisible(R.id.ll_item_style, false);
        } else {
            items.setVisible(R.id.ll_item_style, true);
        }
        items.setText(R.id.tv_nums, "" + info.getNum());
        items.addOnClickListener(R.id.ll_item_style);
        items.addOnClickListener(R.id.iv_reduce);
        items.addOnClickListener(R.id.iv_add);
        items.addOnClickListener(R.id.iv_choose);
        items.addOnClickListener(R.id.ll_goodsitem);
    }

}
