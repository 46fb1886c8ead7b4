/*
 * Handles a news-list response on the given Looper and reports it through the ResultCallback. It
 * gives code 54 with a NewsListResult when the JSON "state" is true. Otherwise it gives code 0
 * with the server's "errorMsg", the localized JSON-error text, the raw body or the network
 * message.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.util.NetworkUtils2;

import org.apache.http.Header;
import org.json.JSONObject;

class StateResponseHandler extends ab {
    final NewsApi owner;
    final ResultCallback callback;

    StateResponseHandler(NewsApi owner, Looper looper, ResultCallback callback) {
        super(looper);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {
        try {
            if (new JSONObject(responseString).optBoolean(
                    "state")) {
                NewsListResult newsListResult = NewsListResult.parseNewsListResult(responseString, true);
                newsListResult.setFlagged(false);
                callback.onResult(54, newsListResult);
            } else if (new JSONObject(responseString).has("errorMsg")) {
                callback.onResult(0, new JSONObject(
                        responseString).optString("errorMsg"));
            } else {
                callback.onResult(0, NewsApplication.getInstance().getString(R.string.get_json_exception));
            }

        } catch (Exception e) {
            // Catching Exception rather than only JSONException means a runtime error while
            // parsing or inside the code 54 callback is also reported as code 0 with the
            // JSON-error text.
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.get_json_exception));
        }

    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {

        // Offline failures get the localized network message; connected failures pass the body
        // through.
        if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.network_exception_message));
        } else {
            callback.onResult(0, responseString);
        }
    }
}
