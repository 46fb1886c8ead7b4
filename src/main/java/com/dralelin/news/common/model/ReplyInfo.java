/*
 * Captures the comment being replied to: its author's id and nickname, its id and text, and a
 * SpannableText built from that text by NetworkUtils2.toSpannableText.
 */
package com.dralelin.news.common.model;

import com.dralelin.news.common.util.NetworkUtils2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论回复信息类，记录被回复的评论信息
 */
public class ReplyInfo implements Serializable {
    private String replyUserId;
    private String replyUserNickName;
    private String replyCommentId;
    private String replyCommentContent;
    private SpannableText replyContent;

    /**
     * isNull is true for both absent keys and JSON null values, so either case leaves the field
     * null; obj itself must not be null. replyContent is built only when replyCommentContent
     * exists and is null otherwise.
     */
    public ReplyInfo(JSONObject obj) throws JSONException {
        if (!obj.isNull("replyUserId")) {
            replyUserId = obj.getString("replyUserId");
        }
        if (!obj.isNull("replyUserNickName")) {
            replyUserNickName = obj.getString("replyUserNickName");
        }
        if (!obj.isNull("replyCommentId")) {
            replyCommentId = obj.getString("replyCommentId");
        }
        if (!obj.isNull("replyCommentContent")) {
            replyCommentContent = obj.getString("replyCommentContent");
            setReplyContent(NetworkUtils2.toSpannableText(replyCommentContent));
        }
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyContent(SpannableText replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyUserNickName() {
        return replyUserNickName;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public String getReplyCommentContent() {
        return replyCommentContent;
    }

    public SpannableText getReplyContent() {
        return replyContent;
    }

    // The forms in which other classes call the members above.

    public String getContent() {
        // These return the reply fields unchanged; getContent gives the raw text, not the
        // spannable replyContent.
        return getReplyCommentContent();
    }

    public String getCommentId() {
        return getReplyCommentId();
    }

    public String getUserId() {
        return getReplyUserId();
    }

    /**
     * getNickname and getUserName both return the reply author's nickname.
     */
    public String getNickname() {
        return getReplyUserNickName();
    }

    public String getUserName() {
        return getReplyUserNickName();
    }
}
