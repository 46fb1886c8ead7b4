/*
 * post() always fires the event first. It also calls the callback only for a failure with a
 * non-null callback, so a success never reaches the callback.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.event.SignatureResponse;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Posts a SignatureResponse on EventBus.getDefault().post on every outcome: success carries the signature the server
 * stored, a failure or an unreadable reply carries false; a failure also goes to the callback as
 * code 0 (EditSignatureHandler's failure code).
 */
class SignatureResponseHandler extends ab {
    final NewsApi owner;
    /**
     * This is the signature sent in the request. It is the fallback value whenever the reply gives
     * none or cannot be read.
     */
    final String signature;
    final ResultCallback callback;

    SignatureResponseHandler(NewsApi relatedNewsApi, Looper looper, String signature, ResultCallback callback) {
        super(looper);
        this.owner = relatedNewsApi;
        this.signature = signature;
        this.callback = callback;
    }

    private void post(boolean success, String value) {
        EventBus.getDefault().post(new SignatureResponse(success, value));
        if (!success && callback != null) {
            callback.onResult(0, value);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            boolean success = NetworkUtils2.getSuccessValue().equals(json.optString(NetworkUtils2.getMsgKey()));
            // For example, a reply with a success msg but no signature field posts true with the
            // requested signature. optString does not throw here, so only a body that is not a
            // JSON object reaches the catch.
            post(success, json.optString("signature", signature));
        } catch (Exception e) {
            post(false, signature);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        post(false, signature);
    }
}
