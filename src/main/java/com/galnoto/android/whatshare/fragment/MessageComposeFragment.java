/*
 * Lets the user enter a phone number and a message. From there it opens a WhatsApp send link,
 * opens a generic share chooser, or switches to the recent-call list. On creation it restores the
 * last saved message and loads a banner ad. It also requests IP info when the cached copy is at
 * least six hours old. onResponse stores that JSON and a timestamp in shared preferences, and the
 * timestamp gates the next request. The save-message checkbox is applied only when the WhatsApp
 * button is pressed.
 */
package com.galnoto.android.whatshare.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hbb20.CountryCodePicker;
import com.galnoto.android.whatshare.R;
import com.galnoto.android.whatshare.core.network.OkHttpRequest;
import com.galnoto.android.whatshare.core.network.listener.OkHttpCallback;
import com.galnoto.android.whatshare.core.storage.SharedPreferenceUtil;
import com.galnoto.android.whatshare.core.util.DateUtils;
import com.galnoto.android.whatshare.core.util.Debug;
import com.galnoto.android.whatshare.helper.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class MessageComposeFragment extends BaseFragment implements View.OnClickListener, OkHttpCallback {

    public static final String TAG = MessageComposeFragment.class.getSimpleName();
    AdView adView;
    private CountryCodePicker ccpMsgCompsPhoneCode;
    private AppCompatCheckBox cbMsgCompsSaveLastMsg;
    private AppCompatEditText etMsgCompsMobileNum, etMsgCompsText;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_msg_compose;
    }

    @Override
    public void bindView(View mainView) {
        ccpMsgCompsPhoneCode = mainView.findViewById(R.id.ccpMsgCompsPhoneCode);
        etMsgCompsMobileNum = mainView.findViewById(R.id.etMsgCompsMobileNum);
        etMsgCompsText = mainView.findViewById(R.id.etMsgCompsText);
        cbMsgCompsSaveLastMsg = mainView.findViewById(R.id.cbMsgCompsSaveLastMsg);
        AppCompatButton btnWhatsApp = mainView.findViewById(R.id.btnMsgCompsWhatsApp);
        AppCompatButton btnShare = mainView.findViewById(R.id.btnMsgCompsShare);
        AppCompatImageView ivMsgCompsCallList = mainView.findViewById(R.id.ivMsgCompsCallList);
        adView = mainView.findViewById(R.id.adView);
        btnShare.setOnClickListener(this);
        ivMsgCompsCallList.setOnClickListener(this);
        btnWhatsApp.setOnClickListener(this);
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        String lastMsg = SharedPreferenceUtil.getString("last_msg", "");
        etMsgCompsText.setText(lastMsg);
        // The checkbox mirrors whether a message was saved: a missing or empty value leaves it
        // unchecked.
        if (TextUtils.isEmpty(lastMsg)) {
            cbMsgCompsSaveLastMsg.setChecked(false);
        } else {
            cbMsgCompsSaveLastMsg.setChecked(true);
        }
        AdRequest.Builder adRequestBuilder = CommonUtils.getAdRequestBuilder();
        // Load ads into Banner Ads
        adView.loadAd(adRequestBuilder.build());
        // Defaults to 0 when no response has been saved yet, so the gap equals the full
        // current-time value.
        long timeJson = SharedPreferenceUtil.getLong("time_json", 0L);
        long timeDiff = DateUtils.getCurrentTimeInSecond() - timeJson;
        // Refresh the cached IP info at most every six hours
        if (timeDiff >= 21600L) {
            // Request id 1111 and the TAG are handed back to this fragment, which is the callback
            // for both success and error.
            new OkHttpRequest.Builder().setRequestId(1111)
                    .setCallback(this)
                    .setTag(TAG)
                    .setActivity(getActivity())
                    .setUrl("http://ip-api.com/json").build().doRequest();
        }
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean isBackIcon() {
        return false;
    }

    @Override
    public boolean isDrawerIcon() {
        return false;
    }

    @Override
    public String getToolbarTitle() {
        return "WhatsBuddy";
    }

    @Override
    public BaseFragment getFragment() {
        return MessageComposeFragment.this;
    }

    @Override
    public void onClick(View v) {
        // All three inputs are read on every click, including the call-list icon, which uses none
        // of them.
        String strMobileNumber = etMsgCompsMobileNum.getText().toString().trim();
        String strCountryCode = ccpMsgCompsPhoneCode.getSelectedCountryCode();
        String strMsg = etMsgCompsText.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btnMsgCompsShare:
                // Only the share path rejects an empty message. The WhatsApp path sends blank text
                // instead.
                if (TextUtils.isEmpty(strMsg)) {
                    etMsgCompsText.setError("Can't share empty message");
                } else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, strMsg);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share With"));
                }
                break;

            case R.id.btnMsgCompsWhatsApp:
                // The message is saved or cleared before the link is opened, so the next
                // activityCreated restores the choice.
                if (cbMsgCompsSaveLastMsg.isChecked()) {
                    SharedPreferenceUtil.putValue("last_msg", strMsg);
                    SharedPreferenceUtil.save();
                } else {
                    SharedPreferenceUtil.remove("last_msg");
                }
                shareViaWhatsApp(strCountryCode, strMobileNumber, strMsg);
                break;

            case R.id.ivMsgCompsCallList:
                // Replaces the compose screen in the shared container. MainActivity's home handler
                // swaps it back only while this call list is showing.
                CommonUtils.startFragment(baseActivity.getSupportFragmentManager().beginTransaction(),
                        new RecentCallListFragment(), false, false, R.id.fragment_container);
                break;
        }
    }

    private void shareViaWhatsApp(String strCountryCode, String strMobileNumber, String strMsg) throws
            ActivityNotFoundException {
        // Builds an api.whatsapp.com send link and opens it with ACTION_VIEW. The number is added
        // only when it is 7 to 12 characters long, and the country code goes in front of it. For
        // example, code 91 with 9876543210 (10 chars) gives phone=919876543210. A number of 12345
        // is dropped, and the link then starts send?&text=.
        StringBuilder sb = new StringBuilder("https://api.whatsapp.com/send?");
        if (!TextUtils.isEmpty(strMobileNumber) && strMobileNumber.length() > 6 && strMobileNumber.length() < 13) {
            sb.append("phone=");
            sb.append(strCountryCode);
            sb.append(strMobileNumber);
        }
        sb.append("&text=");
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run. If it did, the unencoded text would be appended.
            strMsg = URLEncoder.encode(strMsg, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Two spaces stand in for an empty message, so the text parameter always has a value.
        sb.append(TextUtils.isEmpty(strMsg) ? "  " : strMsg);
        sb.append("\n\nSent Via: ");
        sb.append("https://share.example/app");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(sb.toString());
        sendIntent.setData(data);
        startActivity(sendIntent);
    }

    @Override
    public void onResponse(JSONObject response, int requestId, Bundle extra) {
        Debug.e(TAG, "Line no: 223,Method: onResponse: " + response);
        // Stores the raw JSON together with the fetch time. activityCreated compares that time
        // against the six-hour threshold.
        SharedPreferenceUtil.putValue("ip_json", response.toString());
        SharedPreferenceUtil.putValue("time_json", DateUtils.getCurrentTimeInSecond());
        SharedPreferenceUtil.save();
    }

    @Override
    public void onError(Throwable t, int requestId, Bundle extra) {

    }
}
