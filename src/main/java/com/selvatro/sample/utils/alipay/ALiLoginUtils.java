package com.selvatro.sample.utils.alipay;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

/**
 * Alipay authorisation: asks Alipay for an auth code off the main thread and hands it to the
 * CellBack on the main thread; an empty code means the authorisation failed.
 */
public class ALiLoginUtils {

    private final Activity activity;
    private CellBack mCellBack;

    public interface CellBack {
        void onAuth(String authCode);
    }

    public ALiLoginUtils(Activity activity) {
        this.activity = activity;
    }

    public void setmCellBack(CellBack cellBack) {
        mCellBack = cellBack;
    }

    public void authV2(String pid, String appId, String targetId) {
        final String authInfo = "apiname=com.alipay.account.auth&app_id=" + appId + "&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=" + pid
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + targetId;
        // AuthTask.authV2 blocks until Alipay answers, so it runs on its own thread.
        new Thread(() -> {
            final String authCode = authCode(new AuthTask(activity).authV2(authInfo, true));
            // mCellBack must be set before authV2 is called, or this throws on the UI thread.
            activity.runOnUiThread(() -> mCellBack.onAuth(authCode));
        }).start();
    }

    /**
     * The auth_code of a successful answer (resultStatus 9000, result_code 200), else "".
     */
    private static String authCode(Map<String, String> answer) {
        String result = answer.get("result");
        // Wrapping the string in '&' makes the field match exactly, so result_code=2000 does not
        // pass.
        if (!"9000".equals(answer.get("resultStatus")) || result == null || !("&" + result + "&").contains("&result_code=200&")) {
            return "";
        }
        // For "success=true&result_code=200&auth_code=ab" this returns "ab".
        for (String pair : result.split("&")) {
            if (pair.startsWith("auth_code=")) {
                return pair.substring("auth_code=".length());
            }
        }
        return "";
    }
}
