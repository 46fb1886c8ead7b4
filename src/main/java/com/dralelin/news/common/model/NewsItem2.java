/*
 * Serializable value object for one news entry: type, position, title, url, publish timestamp,
 * source, and a read flag that starts false.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;

public class NewsItem2 implements Serializable {
    private int type;
    private int position;
    private String title;
    private String url;
    private boolean read = false;
    /**
     * Public unlike the other fields, so it can be read or changed without going through
     * getTimestamp.
     */
    public long timestamp;
    private String source;

    public NewsItem2(){
    }

    /**
     * Sets every field except read, which keeps its false default.
     */
    public NewsItem2(int type,int position,String title,String url,long timestamp,String source){
        this.type=type;
        this.position=position;
        this.title=title;
        this.url=url;
        this.timestamp = timestamp;
        this.source=source;
    }

    /**
     * Title-and-time form: type and position stay 0, and url and source stay null.
     */
    public NewsItem2(String title,long timestamp){
        this.title=title;
        this.timestamp=timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRead() {
        return read;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }
}
