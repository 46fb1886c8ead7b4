/*
 * Serializable holder that pairs a SubjectInfo with a NewsItem2 and adds a title, summary and
 * count, all filled through setters with no checks. Each field stays null or 0 until it is set.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;

/**
 * Java serialization of an instance fails with NotSerializableException unless the SubjectInfo and
 * NewsItem2 it holds are serializable too.
 */
public class ContentBundle implements Serializable {
    private SubjectInfo content;
    private NewsItem2 category;
    private String title;
    private String summary;//简介
    private int count;

    public SubjectInfo getContent() {
        return content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCategory(NewsItem2 category) {
        this.category = category;
    }

    public void setContent(SubjectInfo content) {
        this.content = content;
    }

    public void setTitle(String momTitle) {
        this.title = momTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public int getCount() {
        return count;
    }

    public NewsItem2 getCategory() {
        return category;
    }
}
