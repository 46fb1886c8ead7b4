/*
 * Turns the JSON rows of a comment list into CommentInfo objects. fromJson reads the flat fields
 * and three optional nested objects (the news, the answered comment and the circle note), and
 * parseList applies it across an array. Several fields are aliases filled from the same data, so a
 * view can read either name.
 */
package com.dralelin.news.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the "replies to me" and "praises" lists: a comment by another user, the comment of
 * mine it answers, and the news or note it was written on.
 */
public class CommentInfo {

    /** 3 is the separator row; 10..13 are shown as view types 5..8. */
    public int itemType = 1;
    /**
     * fromJson never sets messageType, so it stays 0 unless a caller assigns it.
     */
    public int messageType;
    public boolean isTop;

    public String commentId;
    public String content;
    public String userId;
    public String nickName;
    public String headUrl;
    /**
     * Filled from the same headUrl value as headUrl.
     */
    public String avatarUrl;
    public int userType;
    public String publishTime;
    public int voteCount;
    public boolean praised;

    /**
     * news is the same NewsItem object as newsItem; both stay null when the row has no newsInfo.
     */
    public NewsItem newsItem;
    public NewsItem news;

    /**
     * All four stay null unless the row has the matching nested object; replyUser carries only the
     * answered comment's user id.
     */
    public Reply replyInfo;
    public User replyUser;
    public Quote quoteInfo;
    /**
     * note and result point to one shared Note.
     */
    public Note note;
    public Note result;

    /** The comment of mine that was answered. */
    public static class Reply {
        public String commentId;
        public String content;
        public String replyContent;
        public String userId;
        public String nickName;
        public String replyUserName;
    }

    public static class User {
        public String userId;
    }

    public static class Quote {
        public String quoteTitle;
    }

    public static class Note {
        public String id;
        public String type;
    }

    public CommentInfo() {
    }

    /** Reads one row; keys as in MessageItem. */
    public static CommentInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        CommentInfo info = new CommentInfo();
        // A row without itemType becomes an ordinary row of type 1.
        info.itemType = json.optInt("itemType", 1);
        info.isTop = json.optBoolean("isTop");
        info.commentId = json.optString("commentId");
        info.content = json.optString("content");
        info.userId = json.optString("userId");
        info.nickName = json.optString("nickName");
        info.headUrl = json.optString("headUrl");
        info.avatarUrl = info.headUrl;
        info.userType = json.optInt("userType");
        info.publishTime = json.optString("publishTime");
        info.voteCount = json.optInt("voteCount");
        // true while the viewer may still praise it: the rows show the vote button then (VoteClickListener)
        info.praised = json.optBoolean("isCanPraise");
        JSONObject newsJson = json.optJSONObject("newsInfo");
        if (newsJson != null) {
            info.newsItem = new NewsItem();
            info.newsItem.updateFromJson(newsJson);
            // Both fields share one object, so a change made through one is seen through the
            // other.
            info.news = info.newsItem;
        }
        JSONObject replyJson = json.optJSONObject("replyCommentInfo");
        if (replyJson != null) {
            Reply reply = new Reply();
            reply.commentId = replyJson.optString("replyCommentId");
            reply.content = replyJson.optString("replyCommentContent");
            // replyContent and content hold the same text, and so do replyUserName and nickName
            // below.
            reply.replyContent = reply.content;
            reply.userId = replyJson.optString("replyUserId");
            reply.nickName = replyJson.optString("replyUserNickName");
            reply.replyUserName = reply.nickName;
            info.replyInfo = reply;
            info.replyUser = new User();
            info.replyUser.userId = reply.userId;
        }
        JSONObject noteJson = json.optJSONObject("circleNoteInfo");
        if (noteJson != null) {
            Note note = new Note();
            note.id = noteJson.optString("noteId");
            // The note's content text goes into type, and its title goes into quoteInfo.
            note.type = noteJson.optString("content");
            info.note = note;
            info.result = note;
            info.quoteInfo = new Quote();
            info.quoteInfo.quoteTitle = noteJson.optString("title");
        }
        return info;
    }

    public static List<CommentInfo> parseList(JSONArray array) {
        List<CommentInfo> list = new ArrayList<CommentInfo>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects give null from optJSONObject and from fromJson, so they
            // are dropped; a null array gives an empty list.
            CommentInfo info = fromJson(array.optJSONObject(i));
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }
}
