// Stand-in for UMeng's UMShareAPI. There is no authorisation service here: both calls report onStart
// and then onComplete (action 0 = authorise, 1 = delete) with no data, without any network.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {

    public static UMShareAPI get(Activity activity) {
        return new UMShareAPI();
    }

    /**
     * Completes at once with no user data, unlike UMeng.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 0, Collections.<String, String>emptyMap());
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 1, Collections.<String, String>emptyMap());
    }
}
