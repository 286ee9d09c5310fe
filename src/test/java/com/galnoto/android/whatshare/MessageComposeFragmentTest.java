/*
 * Tests the compose screen: restoring the saved message with its checkbox, building the WhatsApp
 * link while saving or dropping the message, and the share chooser with its empty-message error.
 */
package com.galnoto.android.whatshare;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galnoto.android.whatshare.activity.MainActivity;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageComposeFragmentTest {

    /**
     * Matches the footer the fragment appends after encoding, so its newlines stay raw in the
     * expected link.
     */
    private static final String FOOTER = "\n\nSent Via: https://share.example/app";

    private MainActivity activity;

    private Intent click(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // performClick runs onClick at once; the shadow then returns the next started intent, or
        // null when none started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Country code 91 fixes the prefix the link tests expect; the checkbox state decides whether
     * the WhatsApp click stores or removes last_msg.
     */
    private void type(String number, String message, boolean save) {
        ((CountryCodePicker) activity.findViewById(R.id.ccpMsgCompsPhoneCode)).setCountryForPhoneCode(91);
        ((EditText) activity.findViewById(R.id.etMsgCompsMobileNum)).setText(number);
        ((EditText) activity.findViewById(R.id.etMsgCompsText)).setText(message);
        ((CheckBox) activity.findViewById(R.id.cbMsgCompsSaveLastMsg)).setChecked(save);
    }

    @Test
    public void savedMessageIsRestoredWithTheBoxChecked() {
        activity = App.start();
        assertEquals("", ((EditText) activity.findViewById(R.id.etMsgCompsText)).getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.cbMsgCompsSaveLastMsg)).isChecked());

        App.prefs().edit().putString("last_msg", "See you").commit();
        // The new activity reads the stored value in activityCreated, which restores the text and
        // checks the box.
        activity = App.start();
        assertEquals("See you", ((EditText) activity.findViewById(R.id.etMsgCompsText)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.cbMsgCompsSaveLastMsg)).isChecked());
    }

    @Test
    public void whatsAppButtonSavesOrDropsTheMessageAndOpensTheLink() {
        activity = App.start();
        type("9876543210", "Hi there", true);
        Intent intent = click(R.id.btnMsgCompsWhatsApp);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Ten digits fall within 7 to 12, so phone is 91 followed by the number, and form encoding
        // turns the space into +.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=Hi+there" + FOOTER,
                intent.getDataString());
        assertEquals("Hi there", App.prefs().getString("last_msg", null));

        // Six digits fall below 7, so the link carries no phone and starts with ?&text=.
        type("123456", "Hi", false);
        intent = click(R.id.btnMsgCompsWhatsApp);
        assertEquals("https://api.whatsapp.com/send?&text=Hi" + FOOTER, intent.getDataString());
        // An unchecked box removes last_msg before WhatsApp opens.
        assertNull(App.prefs().getString("last_msg", null));
    }

    @Test
    public void shareOpensTheChooserOrFlagsAnEmptyMessage() {
        activity = App.start();
        type("", "Hi there", false);
        Intent chooser = click(R.id.btnMsgCompsShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share With", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the original SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hi there", send.getStringExtra(Intent.EXTRA_TEXT));

        // Two spaces trim to empty, so share sets the error and starts nothing.
        type("", "  ", false);
        assertNull(click(R.id.btnMsgCompsShare));
        assertEquals("Can't share empty message",
                ((EditText) activity.findViewById(R.id.etMsgCompsText)).getError().toString());
    }
}
