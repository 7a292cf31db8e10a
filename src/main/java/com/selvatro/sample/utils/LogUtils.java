/*
 * Sends error-level messages to Logcat under one fixed tag.
 */
package com.selvatro.sample.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("selvatro", msg);
    }
}
