/*
 * Handles the hot-news response on the given Looper. A JSON body whose "state" is true is parsed
 * into a NewsListResult and reported with code 54. A false or missing state, unparsable JSON or an
 * HTTP failure is reported with code 0 and a message. hotId and cacheKey are used only for the
 * FileCache2 write.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.util.FileCache2;
import com.dralelin.news.common.util.NetworkUtils2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class HotNewsResponseHandler extends ab {
    final NewsApi owner;
    final ResultCallback callback;
    final boolean saveToCache;
    final int hotId;
    final String cacheKey;

    HotNewsResponseHandler(NewsApi owner, Looper looper,
                           ResultCallback callback,
                           boolean saveToCache, int hotId, String cacheKey) {

        super(looper);
        this.owner = owner;
        this.callback = callback;
        this.saveToCache = saveToCache;
        this.hotId = hotId;
        this.cacheKey = cacheKey;

    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {
        try {
            // optBoolean returns false when "state" is absent or not a boolean, so such bodies go
            // to the JSON-error branch rather than throwing.
            if (new JSONObject(responseString).optBoolean(
                    "state")) {
                NewsListResult newsListResult = NewsListResult.parseNewsListResult(responseString, true);
                // Results parsed here are marked unflagged, like those from the other network
                // handlers, before the callback runs.
                newsListResult.setFlagged(false);
                callback.onResult(54, newsListResult);
                if (!saveToCache) {
                    FileCache2.writeCachedObject(
                            "hot:" + hotId, cacheKey);
                }
            } else {
                callback.onResult(0, NewsApplication.getInstance().getString(R.string.get_json_exception));
            }

        } catch (JSONException e) {
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.get_json_exception));

        }
    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {

        // Offline failures get the localized network message; other failures pass the response
        // body through as the message.
        if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.network_exception_message));

        } else {
            callback.onResult(0, responseString);

        }
    }

}
