/*
 * Holds a folder summary whose name, cover path, count and raw item list are fixed by the
 * constructor.
 */
package com.dralelin.news.common.model;

import java.util.List;

/**
 * A folder of local pictures or videos: its name, the path that stands for it (its cover), how
 * many items it holds, and the items.
 */
public class MediaFolder {

    private String name;
    private String cover;
    private int count;
    private List items;

    /**
     * Note the order: cover comes before name, and count is stored as given rather than derived
     * from items.
     */
    public MediaFolder(String cover, String name, int count, List items) {
        this.name = name;
        this.cover = cover;
        this.count = count;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getCount() {
        return count;
    }

    public List getItems() {
        return items;
    }
}
