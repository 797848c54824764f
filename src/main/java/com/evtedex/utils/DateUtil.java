package com.evtedex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    public static String getStringDate(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Formats a duration (e.g. the seconds left before expiry, in ms) in UTC, so "HH" gives whole hours.
     */
    public static String getStringDateExTime(long millis, SimpleDateFormat format) {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * Today in the given pattern.
     */
    public static String getUserDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Current hour of day, "00".."23".
     */
    public static String getHour() {
        return getUserDate("HH");
    }

    /**
     * Milliseconds of the date parsed with the pattern; 0 if it does not parse.
     */
    public static long stringToLong(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Time elapsed since startMillis, e.g. "125ms".
     */
    public static String testDate(long startMillis) {
        return (System.currentTimeMillis() - startMillis) + "ms";
    }
}
