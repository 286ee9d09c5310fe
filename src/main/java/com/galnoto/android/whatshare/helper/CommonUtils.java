/*
 * Small shared helpers for fragment navigation, ad requests and short toasts.
 */
package com.galnoto.android.whatshare.helper;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.galnoto.android.whatshare.fragment.BaseFragment;

public class CommonUtils {

    /**
     * Adds or replaces the fragment in the container, tagged with its getTagText(), and commits.
     */
    public static void startFragment(FragmentTransaction ft, BaseFragment fragment, boolean isAdd,
                                     boolean isAddToBackStack, int containerId) {
        if (isAdd) {
            ft.add(containerId, fragment, fragment.getTagText());
        } else {
            // Replace removes whatever fragment the container held.
            ft.replace(containerId, fragment, fragment.getTagText());
        }
        if (isAddToBackStack) {
            ft.addToBackStack(fragment.getTagText());
        }
        // commit is asynchronous and is applied on a later main-loop pass, which is why the tests
        // idle the main looper after a navigation click.
        ft.commit();
    }

    public static AdRequest.Builder getAdRequestBuilder() {
        // Each call returns a fresh builder, so callers never share request settings.
        return new AdRequest.Builder();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
