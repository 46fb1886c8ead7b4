/*
 * Pairs an index with an OriginalNews; both are fixed at construction, with no setters.
 */
package com.dralelin.news.common.model;

public class TimelineEntry {
    private int index;
    private OriginalNews news;

    public TimelineEntry(int index, OriginalNews news) {
        this.index = index;
        this.news = news;
    }

    public int getIndex() {
        return index;
    }

    public OriginalNews getNews() {
        return news;
    }
}
