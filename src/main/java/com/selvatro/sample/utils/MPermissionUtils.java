/*
 * Checks runtime permissions for an Activity or a Fragment and requests only those not yet
 * granted. The request code and listener are kept in static fields until the system's answer is
 * passed to onRequestPermissionsResult. Only one request can be waiting: a second request started
 * before the first answer replaces the stored code and listener. A listener is told at most once,
 * either at once when nothing is missing or when the matching answer arrives.
 */
package com.selvatro.sample.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: calls the listener at once when everything is granted, otherwise asks for
 * the missing ones; the base screens hand the answer to onRequestPermissionsResult.
 */
public class MPermissionUtils {

    /**
     * -1 together with a null listener means no request is waiting.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        // A null result means the listener has already heard onPermissionGranted and no system
        // request is needed.
        String[] denied = denied(activity, permissions, requestCode, listener);
        if (denied != null) {
            ActivityCompat.requestPermissions(activity, denied, requestCode);
        }
    }

    public static void requestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, OnPermissionListener listener) {
        // The Fragment's own requestPermissions sends the answer back to that Fragment. The
        // Fragment must be attached, because its Activity is the Context for the check.
        String[] denied = denied(fragment.getActivity(), permissions, requestCode, listener);
        if (denied != null) {
            fragment.requestPermissions(denied, requestCode);
        }
    }

    /**
     * The permissions still to ask for, or null when all are granted (the listener is then told).
     */
    private static String[] denied(Context context, String[] permissions, int requestCode, OnPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // An empty permissions array leaves this list empty, so it counts as all granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return null;
        }
        // These are stored only when a request will really be made, so an all-granted check leaves
        // a waiting request untouched.
        mRequestCode = requestCode;
        mListener = listener;
        return denied.toArray(new String[0]);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = mListener;
        // Answers with another request code, or that arrive when nothing is waiting, are ignored
        // and leave the stored listener in place.
        if (listener == null || requestCode != mRequestCode) {
            return;
        }
        // Cleared before the callback, so a repeated answer for the same code is ignored and the
        // listener can start a new request.
        mListener = null;
        // An empty result array, which the system delivers when the request is interrupted, counts
        // as denied. Otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * Tells the user a permission is missing and offers the app's settings page.
     */
    public static void showTipsDialog(final Context context) {
        // Confirm opens the system details page for this package, where permissions can be granted
        // by hand. Cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()))))
                .create().show();
    }
}
