/*
 * Callback that reports a clicked view and its adapter position.
 */
package com.galnoto.android.whatshare.helper;

import android.view.View;

public interface OnRVItemClickListener {

    void onItemClick(View view, int position);
}
