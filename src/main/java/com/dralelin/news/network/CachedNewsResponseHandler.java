/*
 * Handles a news-list HTTP response on the given Looper and turns it into one ResultCallback call.
 * Success gives code 2 with a parsed NewsListResult. A parse failure gives code 0 with an error
 * string, and so does a network failure.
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

class CachedNewsResponseHandler extends ab {
    final NewsApi owner;
    final ResultCallback callback;
    final boolean saveToCache;
    final String cacheKey;

    CachedNewsResponseHandler(NewsApi owner,
                              Looper looper,
                              ResultCallback callback,
                              boolean saveToCache,
                              String cacheKey) {

        super(looper);
        this.owner = owner;
        this.callback = callback;
        this.saveToCache = saveToCache;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {
        try {
            // Parsed with false here, and marked unflagged before delivery; the FileCache2 write
            // under cacheKey happens only after the callback has run.
            NewsListResult newsListResult = NewsListResult.parseNewsListResult(responseString, false);
            newsListResult.setFlagged(false);
            callback.onResult(2, newsListResult);
            if (!saveToCache) {
                FileCache2.writeCachedObject(cacheKey, newsListResult);
            }
        } catch (JSONException e) {
            // Any JSONException, including one thrown before the callback, yields code 0 with the
            // localized JSON-error text.
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.get_json_exception));
        }

    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {
        // With no network the localized network message is sent; otherwise the server's raw
        // response body is passed on as the message.
        if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.network_exception_message));
        } else {
            callback.onResult(0, responseString);
        }
    }
}
