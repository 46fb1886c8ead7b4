/*
 * Turns an expert news list reply into a NewsListResult and routes it by outcome. The caller gets
 * the parsed object under 2 or 407 and a String under 0, so the payload type follows the code.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Parses an expert news list. A successful, non-empty list goes under 2, other parsed replies
 * under 407, and failures under 0.
 */
class ExpertNewsListHandler extends ab {
    final NewsApi owner;
    /**
     * The callback is required: it is called with no null check.
     */
    final ResultCallback callback;

    ExpertNewsListHandler(NewsApi relatedNewsApi, Looper looper, ResultCallback callback) {
        super(looper);
        this.owner = relatedNewsApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            NewsListResult results = NewsListResult.parseNewsListResult(responseBody, false);
            // CacheFillTask sets this flag to true for cached lists. Lists parsed from the network
            // get false.
            results.setFlagged(false);
            // Code 407 still carries the parsed results, so the caller can inspect them.
            if (results.isSuccess() && results.getNewsList().size() > 0) {
                callback.onResult(2, results);
            } else {
                // request not successful or list empty
                callback.onResult(407, results);
            }
        } catch (JSONException e) {
            // Only JSONException is caught. Any other exception from parsing, from setFlagged or
            // from the callback leaves onSuccess.
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.get_json_exception));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // When offline, the network message is sent. Otherwise the raw body is the message.
        if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.network_exception_message));
        } else {
            // The status and error are ignored. With a network present, the body is forwarded as
            // is, whatever it contains.
            callback.onResult(0, responseBody);
        }
    }
}
