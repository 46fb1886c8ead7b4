/*
 * Parses a JSON reply for a boolean "change" flag and notifies the listener with code 52 only when
 * that flag is true, so the value it passes is always true.
 */
package com.dralelin.news.network;

import android.os.Looper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ChangeCheckHandler extends com.b.a.a.ab {
    final NewsApi parent;
    final com.dralelin.news.request.ResultCallback listener;

    ChangeCheckHandler(NewsApi api, Looper looper, com.dralelin.news.request.ResultCallback callback) {
        super(looper);
        parent = api;
        listener = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        try {
            JSONObject json = new JSONObject(content);
            // optBoolean yields false for a missing or non-boolean field, so such replies produce
            // no callback at all, just like malformed JSON and failed requests.
            boolean isChanged = json.optBoolean("change");
            if (isChanged) {
                listener.onResult(52, isChanged);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
    }
}
