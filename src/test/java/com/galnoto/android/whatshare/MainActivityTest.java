/*
 * Tests the launcher screen and the interstitial pacing of the bottom navigation's home item. Each
 * test marks the IP info fresh first, so no request leaves.
 */
package com.galnoto.android.whatshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

import com.galnoto.android.whatshare.activity.MainActivity;
import com.galnoto.android.whatshare.fragment.MessageComposeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsComposeScreen() throws Exception {
        App.markIpInfoFresh();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest, so the test checks which activity really
        // starts rather than assuming one.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof MessageComposeFragment);
        // The title comes from the compose fragment's getToolbarTitle, which
        // BaseFragment.onActivityCreated sets.
        assertEquals("WhatsBuddy", ((Toolbar) activity.findViewById(R.id.common_toolbar)).getTitle());
    }

    @Test
    public void everyThirdHomeSelectionShowsAnInterstitial() {
        MainActivity activity = App.start();
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavHome);
        int[] shownAfter = new int[4];
        // Slot 0 holds the count after launch; slots 1 to 3 hold it after each home selection.
        shownAfter[0] = ShadowLog.getLogsForTag("InterstitialAd").size();
        for (int i = 1; i < 4; i++) {
            nav.setSelectedItemId(R.id.menu_home);
            ShadowLooper.idleMainLooper();
            shownAfter[i] = ShadowLog.getLogsForTag("InterstitialAd").size();
        }

        // show_ad is expected to read 4 after the launch and three selections.
        assertEquals(4, App.prefs().getInt("show_ad", 0));
        // Expected: one InterstitialAd log at launch, none for the first two selections, and a
        // second one on the third.
        assertEquals("[1, 1, 1, 2]", java.util.Arrays.toString(shownAfter));
        assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
    }
}
