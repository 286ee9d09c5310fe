/*
 * Test helpers that launch MainActivity under Robolectric and read the same default preferences
 * the app uses.
 */
package com.galnoto.android.whatshare;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.galnoto.android.whatshare.activity.MainActivity;
import com.galnoto.android.whatshare.core.util.DateUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts MainActivity for the tests; start() marks the IP info fresh, so no request leaves.
 */
final class App {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void markIpInfoFresh() {
        // Uses commit, not apply, so the value is stored before the activity reads it.
        prefs().edit().putLong("time_json", DateUtils.getCurrentTimeInSecond()).commit();
    }

    static MainActivity start() {
        markIpInfoFresh();
        // launch alone skips this step, which leaves the compose screen free to request the IP
        // info.
        return launch();
    }

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-thread work, such as pending fragment transactions, before the activity
        // is returned.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
