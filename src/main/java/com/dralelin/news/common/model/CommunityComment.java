/*
 * fromJson maps one JSON note into the note fields and builds its ChannelInfo badge and its
 * ArticleInfo from the same object; parseList applies it across an array. fromJson never fills the
 * paging fields, which change only through their setters. Because the class is Serializable,
 * writing an instance out also needs the ChannelInfo and ArticleInfo it references to be
 * serializable.
 */
package com.dralelin.news.common.model;

import com.dralelin.news.common.entity.ArticleInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One note of the expert circle as its list shows it: writer, time, text, comment count and the
 * writer's channel badge. A list screen also keeps its paging state in one (hasMore, sortKey and
 * the notes shown).
 */
public class CommunityComment implements Serializable {

    private String noteId;
    private String nickname;
    private String time;
    private String content;
    private String avatarUrl;
    private int userType;
    private int channelType;
    private boolean top;
    private int commentCount;
    /**
     * Built fresh by fromJson from the note's channel fields, so it is never null after fromJson.
     */
    private ChannelInfo level;
    private ArticleInfo articleInfo;

    private boolean hasMore;
    private String sortKey;
    /**
     * A raw List; the lists from parseList hold CommunityComment objects.
     */
    private List comments;

    /**
     * json must not be null, since optString is called on it directly; missing keys give empty
     * strings, 0 or false.
     */
    public static CommunityComment fromJson(JSONObject json) {
        CommunityComment c = new CommunityComment();
        c.noteId = json.optString("noteId");
        c.nickname = json.optString("nickName");
        c.time = json.optString("publishTime");
        c.content = json.optString("content");
        c.avatarUrl = json.optString("headUrl");
        c.userType = json.optInt("userType");
        c.channelType = json.optInt("channelType");
        c.top = json.optBoolean("isTop");
        c.commentCount = json.optInt("commentTotal");
        // The badge takes the channel type already read above, so channelType and the badge always
        // agree.
        c.level = new ChannelInfo(json.optString("channelName"), json.optString("channelIconName"),
                json.optString("vIconName"), c.channelType, json.optString("channelColor"), 0);
        // articleInfo may be absent, in which case ArticleInfo.fromJson receives null.
        c.articleInfo = ArticleInfo.fromJson(json.optJSONObject("articleInfo"));
        return c;
    }

    /** The notes of the array; empty for a missing array. */
    public static List parseList(JSONArray array) {
        List list = new ArrayList();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // This null check keeps entries that are not objects away from fromJson, which reads
            // its argument without checking it.
            if (json != null) {
                list.add(fromJson(json));
            }
        }
        return list;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getUserType() {
        return userType;
    }

    public int getChannelType() {
        return channelType;
    }

    /** The channel whose badge the writer wears. */
    public int getChannelCode() {
        // Same value as getChannelType.
        return channelType;
    }

    public boolean isTop() {
        return top;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCommentNumber() {
        // Same value as getCommentCount.
        return commentCount;
    }

    public ChannelInfo getLevel() {
        return level;
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public List getComments() {
        return comments;
    }

    public void setComments(List comments) {
        this.comments = comments;
    }
}
