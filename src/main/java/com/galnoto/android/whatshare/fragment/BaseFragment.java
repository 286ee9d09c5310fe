/*
 * Base for screens shown in BaseActivity's fragment container. Views are bound in onCreateView,
 * which comes before onActivityCreated, so activityCreated can fill them. getTagText names the
 * fragment for CommonUtils.startFragment, and onBackPressed answers BaseActivity's Back handling.
 */
package com.galnoto.android.whatshare.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnoto.android.whatshare.activity.BaseActivity;

/**
 * Inflates the screen's layout, hands it to bindView, and calls activityCreated once the activity
 * exists, after putting the screen's title in the toolbar.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity baseActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mainView = inflater.inflate(getFragmentLayoutId(), container, false);
        bindView(mainView);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must extend BaseActivity, or this cast throws. Its action bar exists because
        // BaseActivity.onCreate set it.
        baseActivity = (BaseActivity) getActivity();
        baseActivity.getSupportActionBar().setTitle(getToolbarTitle());
        activityCreated(savedInstanceState);
    }

    public abstract int getFragmentLayoutId();

    public abstract void bindView(View mainView);

    public abstract void activityCreated(Bundle savedInstanceState);

    public abstract String getTagText();

    public abstract boolean onBackPressed();

    public abstract boolean isBackIcon();

    public abstract boolean isDrawerIcon();

    public abstract String getToolbarTitle();

    public abstract BaseFragment getFragment();
}
