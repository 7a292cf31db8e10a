/*
 * Backs a RecyclerView of picked images, plus one trailing add cell while fewer than maxImgCount
 * are picked. The constructor copies the list through setImages, and getItemCount decides whether
 * the add cell exists. Each holder's bind records which position a tap should report, and onClick
 * hands that position to the single listener given to setOnItemClickListener. The add cell reports
 * IMAGE_ITEM_ADD rather than an index, so it never collides with a real position.
 */
package com.selvatro.sample.ui.recover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvatro.sample.R;
import com.selvatro.sample.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import lib.view.imagepicker.bean.ImageItem;

/**
 * 已选图片九宫格：已选的图片，未满 maxImgCount 张时末尾多一个添加格，点击添加格时位置为 IMAGE_ITEM_ADD（-1）。
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    public static final int IMAGE_ITEM_ADD = -1;
    private int maxImgCount;
    private Context mContext;
    private List<ImageItem> mData;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        // Copying means later changes to the caller's list don't alter what is shown; a null
        // argument throws NullPointerException here. getImages returns this copy itself, so
        // changes made through it skip notifyDataSetChanged.
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return mData;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Example: with maxImgCount 9 and 3 images this gives 4 cells, the last being the add
        // cell; with 9 images it gives 9 and no add cell.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivImg;
        /**
         * Set again on every bind because holders are recycled, so a tap reports the item now
         * shown and not the one the holder first showed.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            view.setOnClickListener(this);
        }

        public void bind(int position) {
            // An index equal to the list size exists only when getItemCount added the extra cell,
            // so this branch is always the add cell.
            if (position == mData.size()) {
                ivImg.setImageResource(R.mipmap.ic_image_add);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                AppUtils.loadGlideImage(mContext, mData.get(position).path, ivImg);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // With no listener set, taps are ignored.
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
