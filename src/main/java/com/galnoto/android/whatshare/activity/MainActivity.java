/*
 * Hosts the app's fragments under a bottom navigation bar and sometimes shows a full-screen ad
 * when an item is selected. onCreate selects the home item, and that runs
 * onNavigationItemSelected. Choosing home puts in the compose fragment when nothing is showing or
 * the call list is showing. A counter kept in shared preferences decides which selections load an
 * ad.
 */
package com.galnoto.android.whatshare.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galnoto.android.whatshare.R;
import com.galnoto.android.whatshare.core.storage.SharedPreferenceUtil;
import com.galnoto.android.whatshare.fragment.MessageComposeFragment;
import com.galnoto.android.whatshare.fragment.RecentCallListFragment;
import com.galnoto.android.whatshare.helper.CommonUtils;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Recreated on every showAds call. showInterstitial reads it only from the load listener,
     * after it has been set.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavHome);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // Setting the selected item fires the listener registered above, so the first fragment is
        // installed through the same path as a user tap.
        bottomNavigationView.setSelectedItemId(R.id.menu_home);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getToolbarId() {
        return R.id.common_toolbar;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Selection counter persisted across launches. It starts at 0, so the very first selection
        // loads an ad.
        int showAds = SharedPreferenceUtil.getInt("show_ad", 0);
        switch (item.getItemId()) {
            case R.id.menu_home:
                // Replaces the fragment only when the call list or nothing is showing, so
                // reselecting home while composing keeps the current screen and its typed text.
                if (getSelectedFragment() instanceof RecentCallListFragment
                        || getSelectedFragment() == null) {
                    CommonUtils.startFragment(ft, new MessageComposeFragment(), false, false, R.id.fragment_container);
                }
                // The count is tested before it is incremented, so ads load on selections 0, 3, 6
                // and so on, which is every third selection.
                if ((showAds % 3) == 0) {
                    showAds();
                }
                break;
        }
        // Counted for every item id, and saved at once so the cadence continues after the activity
        // is recreated.
        showAds++;
        SharedPreferenceUtil.putValue("show_ad", showAds);
        SharedPreferenceUtil.save();
        return false;
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void showAds() {
        // A new ad object and request each time. The ad appears only after loading finishes,
        // through the listener set below.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder adRequestBuilder = CommonUtils.getAdRequestBuilder();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequestBuilder.build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
        });

    }
}
