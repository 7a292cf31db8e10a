/*
 * Shows one row per product specification, with its name as the title and its values as tags in a
 * TagFlowLayout, and reports every tag selection change as a StyleSelectInfo posted through
 * EventBusUtils under the constructor's type. setSelectIndex records a row and a tag to preselect,
 * and convert applies it when that row is next bound.
 */
package com.selvatro.sample.ui.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.shop.bean.ShopStyleBean;
import com.selvatro.sample.ui.shop.bean.StyleSelectInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

import lib.view.eventbus.EventBusUtils;

/**
 * @描述 商品规格列表
 */
public class ShopStyleAdapter extends BaseItemDraggableAdapter<ShopStyleBean.DataBeanX.DataBean.SpecInfoListBean, BaseViewHolder> {

    private int type;
    /**
     * Row position and tag index to preselect; both stay -1 until setSelectIndex sets them.
     */
    int adapterPosition = -1;
    int index = -1;

    public ShopStyleAdapter(int type) {
        super(R.layout.item_shop_style, null);
        this.type = type;
    }

    public void setSelectIndex(int adapterPosition, int index) {
        this.adapterPosition = adapterPosition;
        this.index = index;
        // Only the named row is rebound; other rows keep their current tag state.
        notifyItemChanged(adapterPosition);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopStyleBean.DataBeanX.DataBean.SpecInfoListBean item) {
        helper.setText(R.id.tv_item_title, item.getSpec_name());
        final TagFlowLayout mFlowLayout = helper.getView(R.id.tag_item_type);
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        if (item.getValue() != null && item.getValue().size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            // A new TagAdapter is set on every bind, so the tags are rebuilt from this item's
            // values whenever the row is bound, recycled rows included.
            mFlowLayout.setAdapter(new TagAdapter<ShopStyleBean.DataBeanX.DataBean.SpecInfoListBean.ValueBean>(item.getValue()) {
                @Override
                public View getView(FlowLayout parent, int position, ShopStyleBean.DataBeanX.DataBean.SpecInfoListBean.ValueBean info) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_shop_style_item, mFlowLayout, false);
                    tv.setText(info.getSpec_value_name());
                    return tv;
                }
            });
            // Must come after setAdapter, since the preselection goes through getAdapter().
            if (helper.getAdapterPosition() == adapterPosition) {
                mFlowLayout.getAdapter().setSelectedList(index);
            }
            mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    //发送已选规格，无选中项时发送取消选择
                    boolean isHas = false;
                    // The loop variable hides the index field. The inner loop only confirms that
                    // the position lies within the value list. Each such position sends its own
                    // code 1 message with that value's ids and names, so two selected tags send
                    // two messages.
                    for (int index : selectPosSet) {
                        for (int i = 0; i < item.getValue().size(); i++) {
                            if (index == i) {
                                StyleSelectInfo mData = new StyleSelectInfo(1, helper.getAdapterPosition(), item.getValue().get(i).getSpec_id(), item.getValue().get(i).getSpec_value_id(), item.getValue().get(i).getSpec_name(), item.getValue().get(i).getSpec_value_name());
                                EventBusUtils.sendMessageEvent(type, mData);
                                isHas = true;
                                break;
                            }
                        }
                    }
                    // An empty set, or one with no in-range positions, sends code 2 with the
                    // spec's own ids, -1 as the value id and an empty value name.
                    if (!isHas) {
                        StyleSelectInfo mData = new StyleSelectInfo(2, helper.getAdapterPosition(), item.getSpec_id(), -1, item.getSpec_name(), "");
                        EventBusUtils.sendMessageEvent(type, mData);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the empty tag area's space in the row, unlike GONE.
            mFlowLayout.setVisibility(View.INVISIBLE);
        }
    }
}
