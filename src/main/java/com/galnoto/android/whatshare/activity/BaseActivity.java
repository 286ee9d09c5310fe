/*
 * Subclasses host a BaseFragment in R.id.fragment_container and supply the layout and toolbar ids.
 * The action bar set here is the one BaseFragment.onActivityCreated titles, so it must exist
 * before any fragment reaches that callback.
 */
package com.galnoto.android.whatshare.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.galnoto.android.whatshare.R;
import com.galnoto.android.whatshare.core.storage.SharedPreferenceUtil;
import com.galnoto.android.whatshare.fragment.BaseFragment;

/**
 * Sets the layout, makes its toolbar the action bar and lets the shown fragment handle Back first.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the static preferences exist before any fragment of this
        // screen reads them.
        SharedPreferenceUtil.init(this);
        setContentView(getLayoutId());
        Toolbar toolbar = findViewById(getToolbarId());
        setSupportActionBar(toolbar);
    }

    public abstract int getLayoutId();

    public abstract int getToolbarId();

    public BaseFragment getSelectedFragment() {
        // Returns null when the container is empty; a fragment there that is not a BaseFragment
        // makes this cast throw ClassCastException.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public void onBackPressed() {
        BaseFragment fragment = getSelectedFragment();
        // A fragment returns true to consume Back; false, or no fragment at all, falls through to
        // the default handling.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
