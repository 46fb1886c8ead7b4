/*
 * Holds a record of news id, news type, channel type and user id, set once by the constructor and
 * read through getters.
 */
package com.dralelin.news.common.model;

/**
 * One shared news item, as kept by ShareStatisticsDao and uploaded in batches.
 */
public class ShareRecord {

    private String newsId;
    private int newsType;
    private int channelType;
    private String userId;

    /**
     * News type comes before channel type; both are ints, so swapped arguments still compile.
     */
    public ShareRecord(String newsId, int newsType, int channelType, String userId) {
        this.newsId = newsId;
        this.newsType = newsType;
        this.channelType = channelType;
        this.userId = userId;
    }

    public String getNewsId() {
        return newsId;
    }

    public int getNewsType() {
        return newsType;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getUserId() {
        return userId;
    }
}
