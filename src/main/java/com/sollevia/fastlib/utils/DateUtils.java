/*
 * Converts between millisecond timestamps and the server's text timestamps in the device's default
 * time zone. Each call builds a new SimpleDateFormat, so no formatter is shared across threads.
 */
package com.sollevia.fastlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /**
     * 毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss。
     */
    public static String format(long millis) {
        return format(new Date(millis), new SimpleDateFormat(DATE_TIME, Locale.CHINA));
    }

    public static String format(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * 服务器时间（yyyy-MM-dd HH:mm:ss，或只有日期 yyyy-MM-dd）转为毫秒时间戳。
     */
    public static long toMillis(String date) throws ParseException {
        try {
            // A date-only string fails this pattern and falls through to the date pattern, giving
            // local midnight; if that also fails, its ParseException reaches the caller.
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return new SimpleDateFormat(DATE, Locale.CHINA).parse(date).getTime();
        }
    }
}
