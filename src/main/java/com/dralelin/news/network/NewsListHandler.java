/*
 * Handles a refreshed news list: it parses the JSON reply, hands the new items to the listener
 * under code 55, then merges them into the file cache entry named by lookupKey. A false "state",
 * malformed JSON or a failed request still calls the listener with code 55 and an empty list
 * carrying the not-found message, so the caller always gets one code-55 result. The cache is only
 * updated, never created: if no entry exists under the key, the new items are shown but not
 * stored.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.util.FileCache2;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsListHandler extends com.b.a.a.ab {
    final NewsApi owner;
    final com.dralelin.news.request.ResultCallback listener;
    /**
     * Key of the cached NewsListResult that receives newly fetched items.
     */
    final String lookupKey;

    NewsListHandler(NewsApi that, Looper looper, com.dralelin.news.request.ResultCallback callback, String key) {
        super(looper);
        this.owner = that;
        this.listener = callback;
        this.lookupKey = key;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            JSONObject json = new JSONObject(response);
            boolean success = json.optBoolean("state");
            if (success) {
                JSONArray array = json.optJSONArray("newsList");
                String time = json.optString("lastUpdateTime");
                ArrayList<NewsItem> list = NewsListResult.parseNewsList(array, false);
                NewsListResult result = new NewsListResult();
                result.setLastUpdateTime(time);
                result.setNewsList(list);
                // The found-data format string is filled with the item count; for example, 12
                // parsed items give that message with 12.
                result.setMsg(String.format(NewsApplication.getInstance().getString(R.string.found_data_string), list.size()));
                // The listener is notified before the cache is read or written.
                listener.onResult(55, result);

                boolean hasCache = FileCache2.hasCachedObject(lookupKey);
                if (hasCache) {
                    NewsListResult cached = (NewsListResult) FileCache2.readCachedObject(lookupKey);
                    // The cached entry's timestamp is replaced by the server's lastUpdateTime
                    // while its older items are kept.
                    cached.setLastUpdateTime(time);
                    ArrayList<NewsItem> cachedList = cached.getNewsList();

                    // new items go after the leading top items, or at the start if all are top
                    int position = 0;
                    // Worked example: with cached items [top, top, normal, normal] the loop stops
                    // at i = 2, so the new items go in at index 2 and the pinned items stay first.
                    for (int i = 0; i < cachedList.size(); i++) {
                        NewsItem item = cachedList.get(i);
                        if (!item.isTop()) {
                            position = i;
                            break;
                        }
                    }

                    // After this insert, the cached list and the result given to the listener hold
                    // references to the same NewsItem objects.
                    cachedList.addAll(position, list);
                    FileCache2.writeCachedObject(lookupKey, cached);
                }

            } else {
                ArrayList<NewsItem> list = new ArrayList<NewsItem>();
                NewsListResult result = new NewsListResult();
                result.setMsg(NewsApplication.getInstance().getString(R.string.pull_refresh_not_found_data));
                result.setNewsList(list);
                listener.onResult(55, result);
            }

        } catch (JSONException e) {
            // build an empty list for display
            ArrayList<NewsItem> list = new ArrayList<NewsItem>();
            NewsListResult result = new NewsListResult();
            result.setMsg(NewsApplication.getInstance().getString(R.string.pull_refresh_not_found_data));
            result.setNewsList(list);
            listener.onResult(55, result);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
        ArrayList<NewsItem> list = new ArrayList<NewsItem>();
        NewsListResult result = new NewsListResult();
        result.setMsg(NewsApplication.getInstance().getString(R.string.pull_refresh_not_found_data));
        result.setNewsList(list);
        listener.onResult(55, result);
    }
}
