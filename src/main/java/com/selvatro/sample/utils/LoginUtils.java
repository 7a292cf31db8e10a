/*
 * Clears stored preferences through SPUtils and opens LoginActivity one second later. Any
 * exception thrown while clearing or scheduling is printed and swallowed.
 */
package com.selvatro.sample.utils;

import android.content.Context;
import android.os.Handler;

import com.selvatro.sample.ui.login.ui.LoginActivity;

public class LoginUtils {


    /**
     * 打开登录页
     */
    public static void openLoginActivity(final Context mContext) {
        try {
            SPUtils.clear(mContext);
            // A Handler built here uses the calling thread's Looper; without one, it throws, and
            // the catch below swallows that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
