/*
 * Stand-in for TedPermission 2.x (not served here), with only the calls the app makes. check()
 * reports granted when all permissions are held; else the builder, as a headless fragment, asks
 * Android for the missing ones and reports the answer, showing the denied message when denied.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;

public class TedPermission {

    public static Builder with(Context context) {
        Builder builder = new Builder();
        builder.mContext = context;
        return builder;
    }

    public static class Builder extends Fragment {

        private Context mContext;
        private PermissionListener mListener;
        private CharSequence mDeniedMessage;
        private String[] mPermissions;

        public Builder setPermissionListener(PermissionListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setDeniedMessage(CharSequence deniedMessage) {
            mDeniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public void check() {
            ArrayList<String> missing = new ArrayList<>();
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                mListener.onPermissionGranted();
            } else {
                mPermissions = missing.toArray(new String[0]);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                        .add(this, "TedPermission").commit();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            if (denied.isEmpty()) {
                mListener.onPermissionGranted();
            } else {
                // The stub shows the denied message as a Toast, while TedPermission shows it in a
                // dialog that can lead to the app's settings.
                Toast.makeText(mContext, mDeniedMessage, Toast.LENGTH_LONG).show();
                mListener.onPermissionDenied(denied);
            }
        }
    }
}
