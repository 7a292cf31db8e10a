/*
 * Static helpers that start screens from any Context, read the login state and user type kept in
 * SPUtils, load pictures with Glide, show or hide the soft keyboard, read the app version from the
 * PackageManager and register the push alias. The class keeps no state of its own. isLogin is the
 * gate for initJPushAlias, and both read the same SP_USER_PHONE key.
 */
package com.selvatro.sample.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import lib.view.jpush.utils.MyJPushUtils;

/**
 * App-wide helpers: opening screens, the login state kept in SPUtils, image loading, the soft
 * keyboard and the app version.
 */
public class AppUtils {

    private static final String HEAD_DEFAULT = "file:///android_asset/ic_head_default.png";

    public static void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a Context that is not an Activity, such as the Application or
        // a Service, requires FLAG_ACTIVITY_NEW_TASK, because there is no task to start into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Logged in while a token and the phone number are saved.
     */
    public static boolean isLogin(Context context) {
        // Both keys must hold a non-empty string. The "" default also fails the check, so a
        // missing key counts as logged out.
        return !TextUtils.isEmpty(SPUtils.get(context, "SP_USER_TOKEN", "").toString())
                && !TextUtils.isEmpty(SPUtils.get(context, "SP_USER_PHONE", "").toString());
    }

    /**
     * 0 guest, 1 household, 2 small recycler, 3 big recycler.
     */
    public static int getUserType(Context context) {
        // The stored value goes through its string: an Integer 2 reads back as "2" and then 2. A
        // stored string that is not a number would throw NumberFormatException.
        return Integer.parseInt(SPUtils.get(context, "SP_USER_TYPE", 0).toString());
    }

    public static void loadGlideImage(Context context, String url, ImageView imageView) {
        // The light grey placeholder shows while the picture loads.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(new ColorDrawable(0xFFEEEEEE))).into(imageView);
    }

    public static void loadGlideImageNoPlace(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadGlideHead(Context context, String url, ImageView imageView) {
        loadGlideHeadDrawable(context, url, imageView);
    }

    /**
     * A head picture; the default head from the assets when the url is empty or fails.
     */
    public static void loadGlideHeadDrawable(Context context, String url, ImageView imageView) {
        // An empty or null url loads the asset directly. The error request is a second Glide load
        // of the same asset and runs only if the first load fails.
        Glide.with(context).load(TextUtils.isEmpty(url) ? HEAD_DEFAULT : url)
                .error(Glide.with(context).load(HEAD_DEFAULT))
                .into(imageView);
    }

    public static void closeInputKey(Activity activity) {
        // hideSoftInputFromWindow needs a window token. With no focused view, the decor view of
        // the same window supplies it.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, boolean show) {
        // Showing needs a focused view to take the input. With none, the call hides the keyboard
        // even when show is true.
        if (show && activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } else {
            closeInputKey(activity);
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * Flags 0 asks for no extra package data. The app's own package is looked up, so
     * NameNotFoundException is rethrown unchecked rather than returned as a value.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers the logged-in user's phone number as the push alias.
     */
    public static void initJPushAlias(Context context) {
        // Nothing is registered for a guest, since the alias is the saved phone number.
        if (isLogin(context)) {
            MyJPushUtils.setAlias(context, SPUtils.get(context, "SP_USER_PHONE", "").toString());
        }
    }
}
