/*
 * Parses the response body into a NewsListResponse and passes it to the ResultCallback under code
 * 2. A JSONException is reported under code 0 with the get_json_exception string. A failed request
 * is also reported under code 0: it carries the network_exception_message string when
 * NetworkUtils2 sees no network, and the raw response body otherwise.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsListResponse;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

class ArticleDetailHandler extends ab {
    final ResultCallback callback;
    final NewsApi owner;

    ArticleDetailHandler(NewsApi relatedNewsApi, Looper looper, ResultCallback callback) {
        super(looper);
        this.owner = relatedNewsApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            final NewsListResponse response = NewsListResponse.parse(responseBody);
            // The footer flag is cleared before onResult, so the receiver gets the response with
            // the footer already switched off.
            response.setShowFooter(false);
            callback.onResult(2, response);
        } catch (JSONException e) {
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.get_json_exception));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.network_exception_message));
        } else {
            callback.onResult(0, responseBody);
        }
    }

}
