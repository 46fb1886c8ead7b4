/*
 * Holds one comment from a JSON response, plus the optional parent comment it replies to.
 * parseList turns an array into Comment objects by calling parse on each element. parse copies the
 * plain fields and looks up the channel through a ChannelDao built on the application instance. It
 * also pre-builds StyledText spans for the comment and parent texts with
 * NetworkUtils2.toStyledText. Parse failures are logged rather than thrown, so callers must expect
 * null lists or half-filled objects.
 */
package com.dralelin.news.common.model;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论模型类
 */
public class Comment implements Serializable {
    private String userId;
    private String nickName;
    private String headUrl;
    private String commentId;
    private String commentContent;
    private String pageTime;

    private String parentUserId;
    private String parentNickName;
    private String parentCommentId;
    private String parentCommentContent;

    private int userType;
    private int parentUserType;

    private ChannelInfo channelType;
    private int praiseNum;
    private boolean canPraise;

    private int replyState;

    private StyledText contentSpan;
    private StyledText parentContentSpan;

    /**
     * Returns null, not an empty list, when the array is null or empty. It also returns null when
     * an element cannot be fetched as a JSON object, which discards the elements already parsed.
     * Errors inside a single element are caught in parse itself, so that element is still added.
     */
    public static List<Comment> parseList(JSONArray arr) {
        try {
            if (arr != null && arr.length() != 0) {
                List<Comment> list = new ArrayList();

                for (int i = 0; i < arr.length(); i++) {
                    Comment c = new Comment();
                    c.parse(arr.getJSONObject(i));
                    list.add(c);
                }
                return list;
            }
        } catch (Exception ex) {
            Logger.error(ex.toString());
        }
        return null;
    }

    public String getUserId() {
        return userId;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setContentSpan(StyledText contentSpan) {
        this.contentSpan = contentSpan;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Missing keys fall back to the optX defaults of empty strings and 0. The channel is therefore
     * looked up with id 0 when channelType is absent, and a new ChannelDao is created on every
     * call.
     */
    public void parse(JSONObject o) {
        try {
            if (o != null && !"".equals(o)) {//解析主评论数据
                ChannelDao channelDao = new ChannelDao(NewsApplication.getInstance());
                userId = o.optString("userId");
                nickName = o.optString("nickName");
                headUrl = o.optString("headUrl");
                commentId = o.optString("commentId");
                commentContent = o.optString("commentContent");
                pageTime = o.optString("pageTime");

                userType = o.optInt("userType");
                ChannelInfo ci = channelDao.getChannel(o.optInt("channelType"));
                channelType = ci;

                praiseNum = o.optInt("praiseNum");
                // canPraise is set to the opposite of the JSON flag: a missing or false
                // isCanPraise gives canPraise true, and isCanPraise true gives false.
                boolean b = o.optBoolean("isCanPraise");
                if (!b) {
                    canPraise = true;
                } else {
                    canPraise = false;
                }
                // Must come after commentContent is assigned above, since the span is derived from
                // it.
                setContentSpan(NetworkUtils2.toStyledText(commentContent));

                // 回复状态：1 有父评论，2 无父评论
                if (o.has("parentCommentInfo")) {//有对应的二级评论
                    // optJSONObject gives null when the value is not an object. The next line then
                    // throws and the catch below logs it, leaving the parent fields unset and
                    // replyState unchanged.
                    JSONObject o1 = o.optJSONObject("parentCommentInfo");
                    parentUserId = o1.optString("userId");
                    parentNickName = o1.optString("nickName");
                    parentCommentId = o1.optString("commentId");
                    parentCommentContent = o1.optString("commentContent");
                    setParentContentSpan(NetworkUtils2.toStyledText(parentCommentContent));
                    parentUserType = o1.optInt("userType");
                    replyState = 1;
                } else {
                    replyState = 2;
                }
            }
        } catch (Exception ex) {
            // Exceptions are swallowed after logging, so fields assigned before the failure keep
            // their new values and later ones keep their old ones.
            Logger.error(ex.toString());
        }
    }

    public void setCanPraise(boolean canPraise) {
        this.canPraise = canPraise;
    }

    public String getNickName() {
        return nickName;
    }

    public void setParentContentSpan(StyledText parentContentSpan) {
        this.parentContentSpan = parentContentSpan;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getPageTime() {
        return pageTime;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getParentNickName() {
        return parentNickName;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public String getParentCommentContent() {
        return parentCommentContent;
    }

    public int getReplyState() {
        return replyState;
    }

    public int getUserType() {
        return userType;
    }

    public int getParentUserType() {
        return parentUserType;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public boolean isCanPraise() {
        return canPraise;
    }

    public ChannelInfo getChannelType() {
        return channelType;
    }

    public StyledText getContentSpan() {
        return contentSpan;
    }

    public StyledText getParentContentSpan() {
        return parentContentSpan;
    }


    // The forms in which other classes call the members above.

    public ChannelInfo getChannel() {
        return getChannelType();
    }

    public void setContent(StyledText content) {
        setContentSpan(content);
    }
}
