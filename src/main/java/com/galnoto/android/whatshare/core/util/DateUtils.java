/*
 * Current Unix time in whole seconds; integer division drops the milliseconds.
 */
package com.galnoto.android.whatshare.core.util;

public class DateUtils {

    public static long getCurrentTimeInSecond() {
        return System.currentTimeMillis() / 1000L;
    }
}
