/*
 * Static access to the app's default preferences through one editor shared by every caller. init
 * must run first, as BaseActivity.onCreate does, or every method meets null fields.
 */
package com.galnoto.android.whatshare.core.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * putValue collects changes until save(); remove takes effect by itself.
 */
public class SharedPreferenceUtil {

    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor mEditor;

    public static void init(Context context) {
        // The application context keeps the static field from holding an activity.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        mEditor = mSharedPreferences.edit();
    }

    public static int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public static void putValue(String key, int value) {
        mEditor.putInt(key, value);
    }

    public static void putValue(String key, long value) {
        mEditor.putLong(key, value);
    }

    public static void putValue(String key, String value) {
        mEditor.putString(key, value);
    }

    public static void save() {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the value.
        mEditor.apply();
    }

    public static void remove(String key) {
        // apply here commits the shared editor, so putValue changes still waiting for save are
        // written too.
        mEditor.remove(key).apply();
    }
}
