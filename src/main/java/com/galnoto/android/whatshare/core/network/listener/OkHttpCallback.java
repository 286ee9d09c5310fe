/*
 * Receives a request's result: parsed JSON on success or a Throwable on failure, each with the
 * request id and an extra bundle.
 */
package com.galnoto.android.whatshare.core.network.listener;

import android.os.Bundle;

import org.json.JSONObject;

public interface OkHttpCallback {

    void onResponse(
            JSONObject response,
            int requestId,
            Bundle extra);

    void onError(
            Throwable t,
            int requestId,
            Bundle extra);
}
