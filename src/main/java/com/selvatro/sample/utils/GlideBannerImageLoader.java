/*
 * A banner image loader that turns each path into a string and hands it to
 * AppUtils.loadGlideImageNoPlace.
 */
package com.selvatro.sample.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideBannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        AppUtils.loadGlideImageNoPlace(context, path + "", imageView);
    }
}
