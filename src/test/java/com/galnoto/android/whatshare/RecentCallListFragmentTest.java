/*
 * Tests the recent-call screen reached from the compose screen's call-list icon. Fake call-log
 * rows go in through a Robolectric cursor. The tests check which calls are listed and in what
 * order, that the list stays empty when permission is denied, and what tapping a caller or its
 * WhatsApp icon does.
 */
package com.galnoto.android.whatshare;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CallLog;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galnoto.android.whatshare.activity.MainActivity;
import com.galnoto.android.whatshare.fragment.MessageComposeFragment;
import com.galnoto.android.whatshare.fragment.RecentCallListFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentCallListFragmentTest {

    /**
     * Each call builds a fresh cursor over the four call-log columns and registers it for the
     * call-log URI. READ_CALL_LOG is granted only when asked, and App.start marks the IP info
     * fresh.
     */
    private MainActivity openCallList(boolean granted, Object[]... rows) {
        RoboCursor callLog = new RoboCursor();
        callLog.setColumnNames(Arrays.asList(
                CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.TYPE));
        callLog.setResults(rows);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(CallLog.Calls.CONTENT_URI, callLog);
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        }
        MainActivity activity = App.start();
        // The click replaces the compose fragment, and idling applies that asynchronous commit.
        activity.findViewById(R.id.ivMsgCompsCallList).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private RecyclerView list(MainActivity activity) {
        RecyclerView rvCallList = activity.findViewById(R.id.rvCallList);
        // Robolectric performs no layout by itself; without measuring and laying out the list, no
        // view holders exist and findViewHolderForAdapterPosition returns null.
        rvCallList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rvCallList.layout(0, 0, 480, 800);
        return rvCallList;
    }

    private String rowText(RecyclerView rvCallList, int position) {
        View row = rvCallList.findViewHolderForAdapterPosition(position).itemView;
        // Reads the tvItemCallNumber view; the test expects a caller's name there when one exists.
        return ((TextView) row.findViewById(R.id.tvItemCallNumber)).getText().toString();
    }

    @Test
    public void callListIconOpensTheListAndHomeBringsComposeBack() {
        MainActivity activity = openCallList(true);
        assertTrue(App.shown(activity) instanceof RecentCallListFragment);
        // The toolbar title follows the shown fragment's getToolbarTitle, set in
        // BaseFragment.onActivityCreated.
        assertEquals("Recent Call", ((Toolbar) activity.findViewById(R.id.common_toolbar)).getTitle());

        ((BottomNavigationView) activity.findViewById(R.id.bottomNavHome)).setSelectedItemId(R.id.menu_home);
        ShadowLooper.idleMainLooper();
        assertTrue(App.shown(activity) instanceof MessageComposeFragment);
    }

    @Test
    public void grantedListShowsIncomingAndMissedCallsOnceNewestFirst() {
        RecyclerView rvCallList = list(openCallList(true,
                new Object[]{"2015550123", "Alice", 1000L, CallLog.Calls.INCOMING_TYPE},
                new Object[]{"2015550188", null, 3000L, CallLog.Calls.MISSED_TYPE},
                new Object[]{"2015550199", "Bob", 4000L, CallLog.Calls.OUTGOING_TYPE},
                new Object[]{"2015550123", "Alice", 1000L, CallLog.Calls.INCOMING_TYPE}));

        // Of the four rows, the outgoing call and the repeated incoming one are expected to drop,
        // leaving two.
        assertEquals(2, rvCallList.getAdapter().getItemCount());
        // Newest first: the unnamed missed call at 3000 comes before the incoming call at 1000,
        // and it shows its number.
        assertEquals("2015550188", rowText(rvCallList, 0));
        assertEquals("Alice", rowText(rvCallList, 1));
    }

    @Test
    public void deniedListStaysEmpty() {
        MainActivity activity = openCallList(false);
        // With no grant, opening the list is expected to have requested the permission; answering
        // DENIED through the activity should leave the list without an adapter.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        assertNull(((RecyclerView) activity.findViewById(R.id.rvCallList)).getAdapter());
    }

    @Test
    public void tappingACallerOpensTheChatOrWarnsOfAnInvalidNumber() {
        MainActivity activity = openCallList(true,
                new Object[]{"2015550123", "Alice", 3000L, CallLog.Calls.INCOMING_TYPE},
                new Object[]{"12345", null, 2000L, CallLog.Calls.INCOMING_TYPE},
                new Object[]{"call me", null, 1000L, CallLog.Calls.MISSED_TYPE});
        RecyclerView rvCallList = list(activity);

        rvCallList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The valid number is expected with a leading 1, and the greeting is form-encoded, with
        // the comma as %2C.
        assertEquals("https://api.whatsapp.com/send?phone=12015550123&text=Hello+Alice%2C"
                + "\n\nSent Via: https://share.example/app", intent.getDataString());

        // Positions 1 and 2 hold a five-digit number and a text entry; tapping their WhatsApp
        // icons should only show the warning toast.
        for (int position = 1; position < 3; position++) {
            // Resetting first makes the latest toast the one from this click.
            ShadowToast.reset();
            rvCallList.findViewHolderForAdapterPosition(position).itemView
                    .findViewById(R.id.ivItemCallWhatsApp).performClick();
            assertEquals("May be this number isn't on WhatsApp", ShadowToast.getTextOfLatestToast());
        }
        // The invalid entries must not have started any activity after the first chat link was
        // taken.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
