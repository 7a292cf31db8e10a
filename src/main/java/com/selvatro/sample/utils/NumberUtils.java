package com.selvatro.sample.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @des ${数字工具}
 */


public class NumberUtils {
    /**
     * Always two decimals with a point, whatever the device's locale, as callers parse it: 3.1 gives "3.10".
     */
    public static String tranDecimals2(double number) {
        DecimalFormat df2 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return df2.format(number);
    }

    /**
     * The input is in kilometres. Values of 1 or more print as whole kilometres (2.6 gives "3km");
     * smaller values are converted to metres (0.256 gives "256m").
     */
    public static String tranDistance(double number) {
        String s;
        if (number >= 1) {
            // With no fraction digits, DecimalFormat rounds HALF_EVEN, so 2.5 gives "2".
            DecimalFormat df2 = new DecimalFormat("#####");
            s = df2.format(number) + "km";
        } else {
            number = number * 1000;
            DecimalFormat df2 = new DecimalFormat("#####");
            s = df2.format(number) + "m";
        }

        return s;
    }

    public static String tranDecimals0(double number) {
        DecimalFormat df2 = new DecimalFormat("#####");
        return df2.format(number);
    }

    /**
     * 保留1位数
     */
    public static float format1Dot(Double number) {
        // A point as the decimal mark in any locale, so that Float.valueOf reads it; a null number fails inside format.
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        String p = decimalFormat.format(number);
        return Float.valueOf(p);
    }
}
