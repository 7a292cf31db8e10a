/*
 * Shows Toasty toasts in three styles (normal, success and error), each from either a literal
 * string or a string resource. All of them use BaseAppliction's context, so no Activity is needed.
 * The resource variants resolve the id with getString before showing anything.
 */
package com.selvatro.sample.utils;

import android.support.annotation.StringRes;

import com.selvatro.sample.base.BaseAppliction;

import es.dmoral.toasty.Toasty;

/**
 * des:Toast工具类
 */
public class ToastUtils {

    public static void showToastNormalStr(String msg) {
        Toasty.normal(BaseAppliction.getContext(), msg).show();
    }

    public static void showToastNormal(@StringRes int msg) {
        // An unknown resource id makes getString throw before any toast appears.
        Toasty.normal(BaseAppliction.getContext(), BaseAppliction.getContext().getString(msg)).show();
    }

    public static void showToastSuccessStr(String msg) {
        Toasty.success(BaseAppliction.getContext(), msg).show();
    }

    public static void showToastSuccess(@StringRes int msg) {
        Toasty.success(BaseAppliction.getContext(), BaseAppliction.getContext().getString(msg)).show();
    }

    public static void showToastErrorStr(String msg) {
        Toasty.error(BaseAppliction.getContext(), msg).show();
    }


    public static void showToastError(@StringRes int msg) {
        Toasty.error(BaseAppliction.getContext(), BaseAppliction.getContext().getString(msg)).show();
    }
}
