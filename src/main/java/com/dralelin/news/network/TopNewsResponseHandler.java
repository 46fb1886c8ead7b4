/*
 * Parses the newsList array when state is true, always reports a list under 57, and then folds
 * those items into the cached NewsListResult for cacheKey so the cache starts with the current top
 * items. The callback runs before the cache is touched, so cache errors cannot change what it
 * receives.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.util.FileCache2;
import com.dralelin.news.request.ResultCallback;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Delivers fresh items as code 57, with an empty list on any error. When a FileCache2 entry exists
 * for cacheKey, the items are then merged into it.
 */
class TopNewsResponseHandler extends ab {

    final NewsApi owner;
    final ResultCallback callback;
    final String cacheKey;

    TopNewsResponseHandler(NewsApi api, Looper looper,
                             ResultCallback resultCallback, String key) {
        super(looper);
        this.owner = api;
        this.callback = resultCallback;
        this.cacheKey = key;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String content) {
        // The list starts empty so that every failure path still reports a non-null list.
        ArrayList<NewsItem> list = new ArrayList<NewsItem>();
        try {
            JSONObject json = new JSONObject(content);
            // Parse errors or a false "state" leave the list empty, and it is still reported as
            // code 57.
            if (json.optBoolean("state")) {
                JSONArray newsList = json.optJSONArray("newsList");
                list = NewsListResult.parseNewsList(newsList, false);
            }
        } catch (Exception exception) {
        }
        callback.onResult(57, list);

        //缓存
        if (FileCache2.hasCachedObject(cacheKey)) {
            NewsListResult newsListResult = (NewsListResult) FileCache2.readCachedObject(cacheKey);
            // Each fresh item removes the first cached item with the same channel type and
            // original id, then fresh items go to the front. Example: cached [A,B,C] plus fresh
            // [B',D] gives [B',D,A,C]. The break right after remove leaves the loop before the
            // iterator is used again, which would throw ConcurrentModificationException.
            for (NewsItem item : list) {
                for (NewsItem item2 : newsListResult.getNewsList()) {
                    // This clears top on each cached item the scan reaches. A fresh item with no
                    // match reaches them all. With an empty fresh list, nothing is cleared and the
                    // old flags stay.
                    item2.setTop(false);
                    if (item.getChannelType() == item2.getChannelType()
                            && item.getOriginalNewsId().equals(item2.getOriginalNewsId())) {
                        newsListResult.getNewsList().remove(item2);
                        break;
                    }
                }
            }
            // The fresh items keep their server order at the front.
            newsListResult.getNewsList().addAll(0, list);
            FileCache2.writeCachedObject(cacheKey, newsListResult);
        }
    }

    @Override
    public void onFailure(int total, Header[] headers, String content, Throwable error) {
        // A failure reports the same as an empty success, so the caller cannot tell them apart,
        // and the cache is left alone.
        callback.onResult(57, new ArrayList<NewsItem>());
    }

}
