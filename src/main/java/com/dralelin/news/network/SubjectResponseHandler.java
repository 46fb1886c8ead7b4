/*
 * Parses the reply to a subject request. When the JSON field msg equals "success" and a subject
 * object is present, a SubjectInfo built from it goes to the listener as code 104. Any other msg
 * reports code 105 with the server's errorMsg or fixed error text. A null body or any exception
 * during parsing also reports 105 with the fixed text. Transport failures report code 2.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONObject;

class SubjectResponseHandler extends ab {
    final UploadClient api;
    final Context context;
    final ResultCallback listener;
    final String url;

    SubjectResponseHandler(UploadClient api, Looper looper, Context context, ResultCallback listener, String url) {
        super(looper);
        this.api = api;
        this.context = context;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String data) {
        try {
            if (data != null) {
                // Logs the request url with the raw body before parsing.
                Logger.info("url = " + url + ",value = " + data);
                JSONObject object = new JSONObject(data);
                if (object.getString("msg").equals("success")) {
                    // A success reply without a "subject" object calls no listener.
                    if (object.has("subject")) {
                        SubjectInfo item = new SubjectInfo(object.getJSONObject("subject"));
                        listener.onResult(104, item);
                    }
                } else {
                    String msg = null;
                    if (object.has("errorMsg")) {
                        msg = object.getString("errorMsg");
                    }
                    // An absent or empty errorMsg falls back to the fixed error text.
                    listener.onResult(105, (TextUtils.isEmpty(msg)) ? "网络异常" : msg);
                }
            } else {
                listener.onResult(105, "网络异常");
            }
        } catch (Exception e) {
            // This catch covers a missing msg field, malformed JSON and any exception from the
            // SubjectInfo constructor, and all of them report 105.
            Logger.error(e.toString());
            listener.onResult(105, "网络异常");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
        // Offline replaces the server body with the net_err string.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            data = context.getString(R.string.net_err);
        }
        listener.onResult(2, data);
    }
}
