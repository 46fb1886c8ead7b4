/*
 * Builds one news entry from a JSON object and keeps it for reading through getters. parse reads
 * each scalar field with optInt or optString, so a missing key gives 0 or an empty string instead
 * of an error. It then asks NewsReadPrefs whether this news id and channel have been read, and
 * copies the imageUrl array into a list. The read flag is fixed at parse time and afterwards
 * changes only through setRead.
 */
package com.dralelin.news.bean;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.NewsReadPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻条目
 *  
 */
public class NewsItem {

    private int sourceType;
    private int channelType;
    private String source;
    private String date;
    private boolean isRead;
    private int commentCount;
    private String newsId;
    private int newsType;
    private String newsTitle;
    /**
     * Holds the image URLs as strings when filled by parse.
     */
    private List imageUrls;

    /**
     * json must not be null, since the first optInt call would then throw NullPointerException.
     */
    public static NewsItem parse(JSONObject json) {

        NewsItem item = new NewsItem();
        item.setChannelType(json.optInt("channelType"));
        item.setCommentCount(json.optInt("commentCount"));
        item.setDate(json.optString("date"));
        item.setNewsId(json.optString("newsId"));
        item.setNewsType(json.optInt("newsType"));
        item.setNewsTitle(json.optString("newsTitle"));
        item.setSource(json.optString("source"));
        item.setSourceType(json.optInt("sourceType"));
        // The read lookup uses newsId and channelType, so it has to run after both setters above;
        // the channel goes in as its decimal text, e.g. 2 becomes "2".
        item.setRead(NewsReadPrefs.isRead(NewsApplication.getInstance(), item.getNewsId(), String.valueOf(item.getChannelType())));

        JSONArray imgs = json.optJSONArray("imageUrl");
        // The list is created even when imageUrl is missing or empty, so items built here never
        // return null from getImageUrls, only an empty list; each element is taken as text through
        // optString.
        List imageUrls = new ArrayList();
        if (imgs != null && imgs.length() > 0) {
        	for (int i = 0, len = imgs.length(); i < len; i++) {
        		imageUrls.add(imgs.optString(i));
        	}
        }
        item.setImageUrls(imageUrls);

       return item;
    }
    
    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public List getImageUrls() {
        return imageUrls;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setImageUrls(List imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }  
    
    public int getNewsType() {
        return newsType;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getSource() {
        return source;
    }


    public int getSourceType() {
        return sourceType;
    }

    public boolean isRead() {
        return isRead;
    }
}
