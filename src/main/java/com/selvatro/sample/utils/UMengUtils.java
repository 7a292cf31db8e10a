/*
 * Thin wrappers over UMShareAPI for an Activity. doOauthVerify starts third-party authorization
 * for a SHARE_MEDIA platform, deleteOauth revokes it, and both report to the supplied
 * UMAuthListener.
 */
package com.selvatro.sample.utils;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMengUtils {


    public static void doOauthVerify(Activity mActivity, SHARE_MEDIA platform, UMAuthListener authListener) {
        UMShareAPI.get(mActivity).doOauthVerify(mActivity, platform, authListener);
    }


    public static void deleteOauth(Activity mActivity, SHARE_MEDIA platform, UMAuthListener authListener) {
        UMShareAPI.get(mActivity).deleteOauth(mActivity, platform, authListener);
    }

}
