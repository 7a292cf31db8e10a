// Stand-in for com.SuperKotlin.pictureviewer.ImageDetailFragment (SuperKotlin PictureViewer): one page of
// the viewer, the image at a URL fitted into the screen, loaded with Glide.
package com.SuperKotlin.pictureviewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageDetailFragment extends Fragment {
    /** Placeholder drawable shown while loading; 0 = none. */
    public static int mImageLoading;
    /** Whether the viewer offers downloading (this stand-in has no download). */
    public static boolean mNeedDownload;

    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RequestOptions options = new RequestOptions();
        if (mImageLoading != 0) options = options.placeholder(mImageLoading);
        Glide.with(this).load(getArguments().getString("url")).apply(options).into(iv);
        return iv;
    }
}
