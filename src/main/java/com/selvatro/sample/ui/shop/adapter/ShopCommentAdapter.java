/*
 * Renders each product comment with nickname, text, avatar, a star rating and a nested
 * three-column grid of its pictures. Tapping a picture opens PhotoActivity with the full picture
 * list and the tapped index.
 */
package com.selvatro.sample.ui.shop.adapter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.common.ui.PhotoActivity;
import com.selvatro.sample.ui.shop.bean.ShopCommentBean;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.views.StarBar;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentAdapter extends BaseItemDraggableAdapter<ShopCommentBean.DataBeanXX
        .DataBeanX.DataBean, BaseViewHolder> {

    public ShopCommentAdapter() {
        super(R.layout.item_shop_comment, null);
    }

    @Override
    protected void convert(BaseViewHolder items, ShopCommentBean.DataBeanXX.DataBeanX.DataBean info) {
        items.setText(R.id.tv_item_nickname, info.getNickname());
        items.setText(R.id.tv_item_content, info.getContent());

        AppUtils.loadGlideHead(mContext, info.getHeadimgurl(), (ImageView) items.getView(R.id.iv_item_head));

        // The star bar gets the comment's level and both flags on every bind, because a recycled
        // row may still hold another comment's settings.
        StarBar mStarBar = (StarBar) items.getView(R.id.starBar);
        mStarBar.setStarMark(info.getLevel());
        mStarBar.setIntegerMark(true);
        mStarBar.setTouch(false);

        RecyclerView rvList = (RecyclerView) items.getView(R.id.rv_list);
        initAdapter(rvList, info.getImages());
    }

    /**
     * Builds a new grid layout manager and ImageGridAdapter on every bind, replacing whatever the
     * recycled RecyclerView held. Nested scrolling is off so the inner grid does not scroll on its
     * own inside the outer list.
     */
    private void initAdapter(RecyclerView rvList, List<String> urls) {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        ImageGridAdapter adapter = new ImageGridAdapter();
        rvList.setAdapter(adapter);
        adapter.setNewData(urls);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("extIndex", position);
                // The cast requires getImages to return an ArrayList. The same list object is
                // captured, so position indexes exactly the pictures shown.
                bundle.putStringArrayList("extList", (ArrayList<String>) urls);

                AppUtils.openActivity(mContext, PhotoActivity.class, bundle);
            }
        });
    }

}
