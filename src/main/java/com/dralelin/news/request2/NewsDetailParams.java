/*
 * Holds the fields for a news detail request and copies them as strings into a new u through put.
 */
package com.dralelin.news.request2;

import android.text.TextUtils;

import com.b.a.a.u;

import java.io.Serializable;

public class NewsDetailParams implements Serializable {
    private String userId;//用户id
    private String newsId;//当前新闻id
    private String originalId;
    private int channelType;
    private int newsType;

    private String isHotDetail ;//0 新闻详情 1 热点详情

    /**
     * The int fields are sent as decimal strings, so unset types go out as "0".
     */
    public u toParams() {
        u p = new u();
        p.put("channelType", String.valueOf(channelType));
        p.put("newsType", String.valueOf(newsType));
        p.put("userId", userId);
        p.put("newsId", newsId);
        p.put("originalId", originalId);
        // An empty or unset isHotDetail is written back as "0", so the field keeps that value
        // after this call.
        if (TextUtils.isEmpty(isHotDetail))
            isHotDetail="0";
        p.put("isHotDetail", isHotDetail);
        return p;
    }

    public void setChannelType(int channelType){
        this.channelType = channelType;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setIsHotDetail(String isHotDetail) {
        this.isHotDetail=isHotDetail;
    }
}
