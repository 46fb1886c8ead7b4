/*
 * Fetches per-article comment summaries and reports them straight to the callback. It then applies
 * them to the news list stored in FileCache2 under cacheKey and writes that list back. Each
 * summary touches at most one cached item, updating its comment count or removing it when the
 * article is offline. Failures are silent.
 */
package com.dralelin.news.network;

import android.os.Looper;

import java.util.ArrayList;

import com.b.a.a.ab;
import com.dralelin.news.common.model.CommentSummary;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.util.FileCache2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;

/** 同步缓存新闻的评论数，并移除已下线的文章 */
class CommentSumHandler extends ab {
    final NewsApi owner;
    final ResultCallback callback;
    /**
     * This is the key of the cached NewsListResult to update. It must name an entry of that type,
     * or the cast below fails.
     */
    final String cacheKey;

    CommentSumHandler(NewsApi relatedNewsApi, Looper looper, ResultCallback callback, final String cacheKey2) {
        super(looper);
        owner = relatedNewsApi;
        this.callback = callback;
        cacheKey = cacheKey2;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            ArrayList<CommentSummary> summaryList = CommentSummary.parseSummaryList(responseBody);
            // The callback gets the summaries before the cache is read, so a missing or unreadable
            // cache cannot change what it receives.
            callback.onResult(56, summaryList);
            // 更新缓存的评论数信息
            NewsListResult results = (NewsListResult) FileCache2.readCachedObject(cacheKey);
            for (CommentSummary summary2 : summaryList) {
                for (NewsItem newsItem : results.getNewsList()) {
                    // A match needs both the channel type and the original id to agree.
                    if (summary2.getChannelType() == newsItem.getChannelType() && summary2.getOriginalId().equals(newsItem.getOriginalNewsId())) {
                        if (summary2.isOffline()) {// 文章下线了，要从缓存同步删除！
                            results.getNewsList().remove(newsItem);
                        } else {
                            newsItem.setCommentCount(summary2.getCommentTotal());
                        }
                        // Stops at the first match. The break also keeps the for-each from
                        // advancing after remove(), which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }

            FileCache2.writeCachedObject(cacheKey, results);
        } catch (Exception e1) {
            // Parse errors also end here, before the callback, so a malformed body gives the
            // caller no call at all.
            e1.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // ignore
    }

}
