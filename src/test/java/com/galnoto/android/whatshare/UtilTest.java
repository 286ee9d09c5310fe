/*
 * Checks ColorUtil and SupportVersion under Robolectric, where the framework Color and the API
 * level come from the emulated device rather than a phone.
 */
package com.galnoto.android.whatshare;

import android.graphics.Color;

import com.galnoto.android.whatshare.core.util.ColorUtil;
import com.galnoto.android.whatshare.core.util.SupportVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test(expected = IllegalArgumentException.class)
    public void lightColorKeepsTheHueAndRejectsAnUnknownColour() {
        assertEquals(Color.parseColor("#FF9999"), ColorUtil.getLightColor("#FF0000"));
        ColorUtil.getLightColor("reddish");
    }

    @Test
    public void versionChecksAnswerForTheRunningApiLevel() {
        assertTrue(SupportVersion.jellyBeanMR117() && SupportVersion.marshmallow23()
                && SupportVersion.nougatMR125());
        // Together with the next line, this pins the running API level at exactly 35.
        assertTrue(SupportVersion.isAtLeastAPI(35));
        assertFalse(SupportVersion.isAtLeastAPI(36));
    }
}
