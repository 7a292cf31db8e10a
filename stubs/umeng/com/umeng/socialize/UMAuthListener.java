// Stand-in for UMeng's UMAuthListener: the outcome of UMShareAPI's authorisation calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Lacks UMeng's onError, onCancel.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);
}
