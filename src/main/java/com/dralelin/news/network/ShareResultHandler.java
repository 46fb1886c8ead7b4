/*
 * Reports the outcome of a share request: a parsed reply gives code 42 with true only when its
 * "msg" is exactly "success", and every other case gives code 0 with a message string for the
 * user.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.NetworkUtils2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShareResultHandler extends com.b.a.a.ab {
    final NewsApi parent;
    final com.dralelin.news.request.ResultCallback listener;

    ShareResultHandler(NewsApi that, Looper looper, com.dralelin.news.request.ResultCallback callback) {
        super(looper);
        parent = that;
        listener = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            JSONObject json = new JSONObject(response);
            String result = json.optString("msg");
            // optString returns an empty string for a missing field, so a reply without "msg"
            // yields false rather than an exception.
            listener.onResult(42, result.equals("success"));
        } catch (JSONException e) {
            listener.onResult(0, NewsApplication.getInstance().getString(R.string.get_json_exception));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
        // The failure message is chosen in this order: no network first, then status 0 with a
        // fixed message, otherwise the response text itself.
        if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
            listener.onResult(0, NewsApplication.getInstance().getString(R.string.network_exception_message));
        } else if (statusCode == 0) {
            listener.onResult(0, "请求服务器数据失败");
        } else {
            listener.onResult(0, string);
        }
    }
}
