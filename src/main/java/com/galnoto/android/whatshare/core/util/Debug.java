/*
 * Static logging entry points. The one-argument forms supply this class's simple name as the tag.
 * The bodies shown are empty, so calls produce no output.
 */
package com.galnoto.android.whatshare.core.util;

public class Debug {

    public static final boolean isDebuggable = false;
    private static final String TAG = Debug.class.getSimpleName();

    public static void i(String TAG, String TEXT) {
    }

    public static void i(String TEXT) {
        i(TAG, TEXT);
    }

    public static void e(String TAG, String TEXT) {
    }

    public static void e(String TEXT) {
        e(TAG, TEXT);
    }

    public static void e(String TAG, String TEXT, Exception e) {
    }
}
