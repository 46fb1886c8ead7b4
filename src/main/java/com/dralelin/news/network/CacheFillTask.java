package com.dralelin.news.network;

import android.content.Context;
import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.FileCache2;
import com.dralelin.news.common.util.NewsReadPrefs;
import com.dralelin.news.request.ResultCallback;

/**
 * Serves the cached news list for cacheKey, or starts a search when the cache is empty.
 */
class CacheFillTask implements Runnable{
    final NewsApi owner;
    final String cacheKey;
    final Context context;
    final u requestHandle;
    final ResultCallback callback;
    final boolean refresh;

    CacheFillTask(NewsApi relatedNewsApi ,String newsKey, Context context, u reaponseHandle, ResultCallback callback, boolean refresh){
        this.owner = relatedNewsApi;
        this.cacheKey = newsKey;
        this.context = context;
        this.requestHandle = reaponseHandle;
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // 如果有缓存数据，首先显示缓存数据
        NewsListResult results = (NewsListResult) FileCache2.readCachedObject(cacheKey);
        // A null or empty cache triggers searchNews, and the callback at the end is skipped for
        // that null or empty result.
        if (results == null || results.getNewsList().size() == 0) {
            // 如果没有缓存数据，则重新搜索
            owner.searchNews(context, requestHandle, callback, refresh, cacheKey);
            return;
        } else {
            // 标记每条新闻的已读状态
            for (NewsItem item : results.getNewsList()) {
                // Read state is looked up per original news id within this cache key, and the flag
                // is passed to setSpLine.
                boolean isRead = NewsReadPrefs.isRead(NewsApplication.getInstance(), item.getOriginalNewsId(), this.cacheKey);
                item.setSpLine(isRead);
            }

            results.setFlagged(true);
            String lastRETime = results.getTime();
            results.setTime(lastRETime);
            // 缓存时间不是当天时直接标记，否则按时间判断
            if (lastRETime != null && !TextUtils.isEmpty(lastRETime)) {
                // A time from before today always marks the list time-restricted, while today's
                // time defers to isPublishedLongAgo. An empty time leaves the flag as it was
                // stored.
                if (!DateTimeUtils.isToday(lastRETime)) {
                    results.setTimeRestricted(true);
                }
                else results.setTimeRestricted(DateTimeUtils.isPublishedLongAgo(lastRETime));
            }
        }
        callback.onResult(2, results);
    }
}
