/*
 * Lists non-outgoing calls from the device call log, newest first. Tapping one opens a WhatsApp
 * chat with a greeting. The READ_CALL_LOG check runs on creation, and only after it is granted are
 * calls read and handed to the adapter, with this fragment as the row click listener. A tap parses
 * the tagged number with libphonenumber, using the device locale's country as the default region.
 * A valid number is then split into country code and national number for the send link.
 */
package com.galnoto.android.whatshare.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.galnoto.android.whatshare.R;
import com.galnoto.android.whatshare.adapter.RecentCallListAdapter;
import com.galnoto.android.whatshare.core.util.Debug;
import com.galnoto.android.whatshare.helper.CommonUtils;
import com.galnoto.android.whatshare.helper.OnRVItemClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.everything.providers.android.calllog.Call;
import me.everything.providers.android.calllog.CallsProvider;

public class RecentCallListFragment extends BaseFragment implements PermissionListener, OnRVItemClickListener {

    public static final String TAG = RecentCallListFragment.class.getSimpleName();
    private RecyclerView rvCallList;
    private AdView adView;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_recent_call_list;
    }

    @Override
    public void bindView(View mainView) {
        rvCallList = mainView.findViewById(R.id.rvCallList);
        adView = mainView.findViewById(R.id.adViewCall);
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
        // The outcome arrives through this fragment's PermissionListener methods. The list gets an
        // adapter only when the permission is granted.
        TedPermission.with(baseActivity)
                .setPermissionListener(this)
                .setDeniedMessage("Allow WhatsBuddy to access your Call list So you can directly start chat with your buddy.")
                .setPermissions(Manifest.permission.READ_CALL_LOG)
                .check();

        // The banner loads whatever the permission outcome is.
        AdRequest.Builder adRequestBuilder = CommonUtils.getAdRequestBuilder();
        // Load ads into Banner Ads
        adView.loadAd(adRequestBuilder.build());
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
        return "Recent Call";
    }

    @Override
    public BaseFragment getFragment() {
        return RecentCallListFragment.this;
    }

    @Override
    public void onPermissionGranted() {
        CallsProvider callsProvider = new CallsProvider(baseActivity);
        // Reads every call-log entry in one call, then filters and sorts the entries in memory.
        setRecentCallList(callsProvider.getCalls().getList());
    }

    private void setRecentCallList(List<Call> calls) {
        // Duplicates are removed using Call's own equals and hashCode. A HashSet has no order, so
        // the sort below sets the display order.
        Set<Call> uniqueCall = new HashSet<>(calls);
        List<Call> callsListIM = new ArrayList<>();
        for (Call anUniqueCall : uniqueCall) {
            // Drops outgoing calls and keeps every other call type, such as incoming and missed.
            if (anUniqueCall.type != Call.CallType.OUTGOING) {
                callsListIM.add(anUniqueCall);
            }
        }
        // Newest calls first
        Collections.sort(callsListIM, new Comparator<Call>() {
            @Override
            public int compare(Call o1, Call o2) {
                // Reversed arguments give a descending callDate. Long.compare avoids the overflow
                // that subtracting timestamps and casting to int could cause.
                return Long.compare(o2.callDate, o1.callDate);
            }
        });
        // A new adapter and layout manager are installed on each grant. The adapter shows the
        // filtered, sorted copy rather than the provider's list.
        RecentCallListAdapter rvAdapter = new RecentCallListAdapter(getActivity(), callsListIM, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvCallList.setLayoutManager(layoutManager);
        rvCallList.setAdapter(rvAdapter);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The tag is the Call that the adapter set when binding this row.
        Call call = (Call) view.getTag();
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // Numbers without a leading + are read in the locale's region. With region IN,
            // 09876543210 parses to country code 91 and national number 9876543210.
            Phonenumber.PhoneNumber numberProto = phoneUtil.parse(call.number, Locale.getDefault().getCountry());
            if (phoneUtil.isValidNumber(numberProto)) {
                // A 10-digit national number passes the 7-to-12-character check in
                // shareViaWhatsApp, so the link gets phone=919876543210. The greeting is "Hello,"
                // or "Hello " plus the saved name and a comma.
                shareViaWhatsApp(
                        String.valueOf(numberProto.getCountryCode()),
                        String.valueOf(numberProto.getNationalNumber()),
                        call.name == null ? "Hello," : "Hello " + call.name + ","
                );
                Debug.e("TAG", "Country Code: " + numberProto.getCountryCode());
            } else {// invalid phone number
                // An invalid number and an unparsable number both show the same toast and open
                // nothing.
                CommonUtils.showToast(getActivity(), "May be this number isn't on WhatsApp");
                Debug.e("TAG", "Invalid number format: " + call.number);
            }
        } catch (NumberParseException e) {
            CommonUtils.showToast(getActivity(), "May be this number isn't on WhatsApp");
            Debug.e("TAG", "Unable to parse phoneNumber " + e.toString());
        }
    }

    /**
     * This builds the same link as MessageComposeFragment.shareViaWhatsApp, so the two should stay
     * in step.
     */
    private void shareViaWhatsApp(String strCountryCode, String strMobileNumber, String strMsg) throws
            ActivityNotFoundException {
        StringBuilder sb = new StringBuilder("https://api.whatsapp.com/send?");
        // Only the national part is measured, and the country code is not counted: 91 with 1234567
        // (7 chars) passes, and 123456 fails.
        if (!TextUtils.isEmpty(strMobileNumber) && strMobileNumber.length() > 6 && strMobileNumber.length() < 13) {
            sb.append("phone=");
            sb.append(strCountryCode);
            sb.append(strMobileNumber);
        }
        sb.append("&text=");
        try {
            strMsg = URLEncoder.encode(strMsg, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The greeting from onItemClick is never empty, so for this caller the two-space fallback
        // is never used.
        sb.append(TextUtils.isEmpty(strMsg) ? "  " : strMsg);
        sb.append("\n\nSent Via: ");
        sb.append("https://share.example/app");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(sb.toString());
        sendIntent.setData(data);
        startActivity(sendIntent);
    }
}
