/*
 * A Serializable holder for an article id and a background image URL, filled only through
 * fromJson.
 */
package com.dralelin.news.common.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The article a note belongs to: its id and the picture behind the writer's badge.
 */
public class ArticleInfo implements Serializable {

    private String articleId;
    private String bgImageUrl;

    public static ArticleInfo fromJson(JSONObject json) {
        ArticleInfo info = new ArticleInfo();
        // A null object gives an instance whose fields stay null. optString turns absent keys into
        // empty strings instead.
        if (json != null) {
            info.articleId = json.optString("articleId");
            info.bgImageUrl = json.optString("bgImageUrl");
        }
        return info;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }
}
