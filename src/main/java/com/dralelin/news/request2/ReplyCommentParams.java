/*
 * Builds a comment-reply payload: the reply details go into one JSON string under "commentJson",
 * and userType and userId are added as separate entries.
 */
package com.dralelin.news.request2;

import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.common.util.Logger;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 回复评论
 */
public class ReplyCommentParams implements Serializable {
    private String userId;//用户id
    private int userType;  //用户类型
    private String newsId;//当前新闻id
    private String originalNewsId;
    private int newsType;
    private int channelType;
    private String content;
    private String commentId;//被回复的评论ID
    private String replyUserId;
    private String replyUserName;

    /**
     * The empty-value defaults are written back into the fields, so later calls see "-1" instead
     * of the original empty value.
     */
    public u toParams(){
        u p = new u();
        JSONObject json = new JSONObject();
        if(TextUtils.isEmpty(originalNewsId)) {
            originalNewsId="-1";
        }
        if(TextUtils.isEmpty(commentId)) {
            commentId="-1";
        }
        try {
            // The reply target's id and name are added only when non-empty, so a reply to the news
            // itself leaves both keys out of the JSON.
            if (!TextUtils.isEmpty(replyUserId))
                json.put("replyUserId", replyUserId);
            if (!TextUtils.isEmpty(replyUserName))
                json.put("replyUserName", replyUserName);
            json.put("newsId", newsId);
            json.put("originalNewsId", originalNewsId);
            json.put("commentId", commentId);
            // The type fields go into the JSON as strings, while userType below is passed to put
            // as an int.
            json.put("newsType", String.valueOf(newsType));
            json.put("channelType", String.valueOf(channelType));
            json.put("content", content);
        } catch (Exception e) {
            Logger.logException(e);
        }
        p.put("commentJson",json.toString());
        p.put("userType", userType);
        p.put("userId", userId);
        return p;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setOriginalNewsId(String originalNewsId) {
        this.originalNewsId = originalNewsId;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }
}
