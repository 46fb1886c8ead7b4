/*
 * Runnable that reads a news item's detail from the local NewsDao, marks it as list-loaded with
 * setListInto(true), and reports it with code 40 to the callback.
 */
package com.dralelin.news.network;

import com.dralelin.news.common.database.NewsDao;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.request.ResultCallback;

/**
 * 读取新闻详情并回调结果
 */
class NewsDetailLoadTask implements Runnable {
    final NewsApi owner;
    final NewsDao store;
    final String newsId;
    final String channelId;
    final ResultCallback callback;

    NewsDetailLoadTask(NewsApi api, NewsDao store, String newsId, String channelId, ResultCallback call) {
        this.owner = api;
        this.store = store;
        this.newsId = newsId;
        this.channelId = channelId;
        this.callback = call;
    }

    @Override
    public void run() {
        NewsItem item = store.loadNewsDetail(newsId,channelId);
        // True here marks a copy read from the database. The network detail handler sets false on
        // items it parses.
        item.setListInto(true);
        callback.onResult(40, item);
    }
}
