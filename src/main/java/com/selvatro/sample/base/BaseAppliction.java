/*
 * Stores the application Context when the process starts, for code that has no Context of its own,
 * such as the token interceptor in BaseApi; getContext() returns null until onCreate has run.
 */
package com.selvatro.sample.base;

import android.app.Application;
import android.content.Context;

/**
 * des:Application基类，保存全局Context
 */
public class BaseAppliction extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
