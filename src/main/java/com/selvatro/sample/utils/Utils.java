package com.selvatro.sample.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {

    /**
     * Formats a time in milliseconds with the given pattern, in the device's time zone.
     */
    public static String formatUTC(long millis, String pattern) {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }
}
