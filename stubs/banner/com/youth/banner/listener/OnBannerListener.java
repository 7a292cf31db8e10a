// Stand-in for com.youth.banner.listener.OnBannerListener (youth Banner): a tap on the image at position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
