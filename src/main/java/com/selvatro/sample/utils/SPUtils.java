package com.selvatro.sample.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session and settings store over one SharedPreferences file. put() keeps Integer, Long, Float
 * and Boolean values as such and anything else as its string; get() returns the stored value as
 * it was kept, or the default when the key is absent.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // A null value removes the key.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Double and every other type come back from get() as a String, not as the original
            // type.
            editor.putString(key, value.toString());
        }
        // apply() writes to disk in the background, but get() sees the new value at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // getAll() lets one method return any stored type. Callers convert the result with
        // toString() or a cast.
        Object value = sp(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
