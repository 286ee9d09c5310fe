/*
 * Runs one HTTP GET built through Builder and hands its outcome back on the UI thread. doRequest
 * enqueues the call on the shared client, and OkHttp's worker thread either parses the body or
 * receives the failure. deliver then posts the result to the activity's UI thread, where the
 * callback gets it along with the request id. The URL, callback and activity must all be set
 * before doRequest.
 */
package com.galnoto.android.whatshare.core.network;

import android.app.Activity;

import com.galnoto.android.whatshare.core.network.listener.OkHttpCallback;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An asynchronous GET. The body, parsed as a JSONObject, reaches the callback's onResponse on the
 * activity's UI thread; a failed call or a body that is not JSON reaches onError.
 */
public class OkHttpRequest {

    /**
     * Static, so every request shares one client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private int mRequestId;
    private OkHttpCallback mCallback;
    private Object mTag;
    private Activity mActivity;
    private String mUrl;

    public void doRequest() {
        Request request = new Request.Builder().url(mUrl).tag(mTag).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The status code is not read. Any body that parses as a JSONObject counts as
                    // success, while an unreadable or non-JSON body, such as an HTML page, goes to
                    // onError.
                    deliver(new JSONObject(response.body().string()), null);
                } catch (Exception e) {
                    deliver(null, e);
                }
            }
        });
    }

    private void deliver(final JSONObject response, final Exception error) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    // The request id lets one callback tell its requests apart; the extra bundle
                    // is always null here.
                    mCallback.onResponse(response, mRequestId, null);
                } else {
                    mCallback.onError(error, mRequestId, null);
                }
            }
        });
    }

    /**
     * build returns the instance being filled, not a copy, so later setter calls still change it
     * and one Builder yields one request.
     */
    public static class Builder {

        private OkHttpRequest mRequest = new OkHttpRequest();

        public Builder setRequestId(int requestId) {
            mRequest.mRequestId = requestId;
            return this;
        }

        public Builder setCallback(OkHttpCallback callback) {
            mRequest.mCallback = callback;
            return this;
        }

        public Builder setTag(Object tag) {
            mRequest.mTag = tag;
            return this;
        }

        public Builder setActivity(Activity activity) {
            mRequest.mActivity = activity;
            return this;
        }

        public Builder setUrl(String url) {
            mRequest.mUrl = url;
            return this;
        }

        public OkHttpRequest build() {
            return mRequest;
        }
    }
}
