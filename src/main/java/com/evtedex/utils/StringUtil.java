package com.evtedex.utils;

import java.text.DecimalFormat;

public class StringUtil {

    /**
     * True for null, "" and strings of white space only.
     */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isContainBlank(String str) {
        return str != null && str.matches(".*\\s.*");
    }

    /**
     * Two decimals without a leading zero, e.g. 0.5 gives ".50".
     */
    public static String getDoublePointTwo(double value) {
        return new DecimalFormat("#.00").format(value);
    }

    /**
     * Two decimals, e.g. 1.5 gives "1.50".
     */
    public static String getPercentString2Point(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
