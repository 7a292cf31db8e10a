/*
 * Fills leaderboard rows from RankInfo. The first three adapter positions each show one of three
 * images in place of the numeric rank, and later positions show the rank number. Every row also
 * gets a name, region, integral and an avatar loaded through AppUtils.loadGlideHeadDrawable.
 */
package com.selvatro.sample.ui.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.sample.R;
import com.selvatro.sample.ui.home.bean.RankInfo;
import com.selvatro.sample.utils.AppUtils;

/**
 * 功能描述：排行榜列表
 */

public class HomeRankAdapter extends BaseItemDraggableAdapter<RankInfo, BaseViewHolder> {
    public HomeRankAdapter() {
        super(R.layout.item_home_rank, null);
    }

    @Override
    protected void convert(BaseViewHolder items, RankInfo mItem) {
        // Every branch sets all four views because recycled holders keep their earlier visibility.
        // For example, position 3 hides all three images and shows tv_sort.
        if (items.getAdapterPosition() == 0) {
            items.setVisible(R.id.iv_frist, true).setVisible(R.id.iv_second, false).setVisible(R.id.iv_thirdly, false).setVisible(R.id.tv_sort, false);
        } else if (items.getAdapterPosition() == 1) {
            items.setVisible(R.id.iv_frist, false).setVisible(R.id.iv_second, true).setVisible(R.id.iv_thirdly, false).setVisible(R.id.tv_sort, false);
        } else if (items.getAdapterPosition() == 2) {
            items.setVisible(R.id.iv_frist, false).setVisible(R.id.iv_second, false).setVisible(R.id.iv_thirdly, true).setVisible(R.id.tv_sort, false);
        } else {
            items.setVisible(R.id.iv_frist, false).setVisible(R.id.iv_second, false).setVisible(R.id.iv_thirdly, false).setVisible(R.id.tv_sort, true);
        }
        // tv_sort is filled on every row, even where it is hidden, and the number comes from
        // getRownum rather than the row position.
        items.setText(R.id.tv_sort, mItem.getRownum() + "");
        // A null or empty nickname falls back to the fixed anonymous label.
        items.setText(R.id.tv_name, TextUtils.isEmpty(mItem.getNickname()) ? "匿名用户" : mItem.getNickname());
        items.setText(R.id.tv_location, mItem.getRegionNameEastate());
        items.setText(R.id.tv_intergral, mItem.getIntegral() + "");
        AppUtils.loadGlideHeadDrawable(mContext, mItem.getHeadimgurl(), (ImageView) items.getView(R.id.iv_headerimg));
    }
}
