/*
 * Holds four strings that are fixed by the constructor and exposed only through getters, with no
 * parsing or checks.
 */
package com.dralelin.news.common.model;

/**
 * One campaign of the campaign list: its name, picture, page address and type ("1" opens the
 * campaign's own screen).
 */
public class ActivityItem {

    private String title;
    private String imageUrl;
    private String url;
    private String type;

    /**
     * The arguments come in the order title, picture address, page address, type; all four are
     * strings, so a swap would compile unnoticed.
     */
    public ActivityItem(String title, String imageUrl, String url, String type) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
