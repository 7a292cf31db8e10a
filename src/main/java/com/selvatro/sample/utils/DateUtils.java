/*
 * Parses and formats date strings, adds days or years to a date, and turns a past time into a
 * relative label. Each call builds a fresh SimpleDateFormat. Each method catches ParseException
 * and hands its input back unchanged, so a bad string comes back as given rather than as an
 * exception.
 */
package com.selvatro.sample.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings: dates are "yyyy-MM-dd", times "yyyy-MM-dd HH:mm:ss". A string that does not parse
 * is returned unchanged.
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new instance per call, because SimpleDateFormat is not thread-safe. Locale.CHINA fixes
     * digits and symbols whatever the device locale.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String getCurrentTime(String pattern) {
        return format(pattern).format(new Date());
    }

    public static String getDateAdd(String date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static String getYearAdd(String date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    /**
     * Only a leading "yyyy-MM-dd" is read, so any time part is dropped. Calendar.add carries over
     * into the month and year, so one day added to the last day of December gives the first of
     * January of the next year.
     */
    private static String add(String date, int field, int amount) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format(DATE).parse(date));
            c.add(field, amount);
            return format(DATE).format(c.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    public static String formatTime(String time, String pattern) {
        try {
            // The input must be a full "yyyy-MM-dd HH:mm:ss" time. It is then rendered in any
            // pattern; for example, "HH:mm" keeps only the clock part.
            return format(pattern).format(format(DATE_TIME).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * How long ago a time was: 刚刚, N分钟前, N小时前, N天前; from 30 days on, its date.
     */
    public static String getStandardDate(String time) {
        try {
            Date date = format(DATE_TIME).parse(time);
            // Whole minutes, truncated: 119 minutes gives 1小时前 and 1439 gives 23小时前. A future time
            // gives a count below 1 and so 刚刚.
            long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            } else if (minutes < 30 * 24 * 60) {
                return minutes / (24 * 60) + "天前";
            }
            // From 43200 minutes on, the plain date is shown without its time.
            return format(DATE).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
