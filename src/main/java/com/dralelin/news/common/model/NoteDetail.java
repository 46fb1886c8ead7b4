/*
 * Holds the note a comment list belongs to, together with its author's id, name, avatar URL, type
 * and channel. parse builds it from a JSON object and resolves the numeric channelType through a
 * ChannelDao on the application instance. CommentListResponse fills its detailInfo either through
 * parse or through the two-argument constructor.
 */
package com.dralelin.news.common.model;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;

import org.json.JSONObject;

/**
 * 评论请求的笔记详情，包括笔记内容和笔记发表人的一些信息
 */
public class NoteDetail {

    private String noteId;
    private String userId;
    private String nickName;
    private String headUrl;
    private String content;
    private int commentTotal;
    private String publishTime;
    private int userType;
    private ChannelInfo channelType;

    public NoteDetail() {
    }

    /**
     * Sets only id and content; the author fields stay null, commentTotal and userType stay 0, and
     * channelType stays null.
     */
    public NoteDetail(String noteId, String content) {
        this.noteId = noteId;
        this.content = content;
    }

    /**
     * obj must not be null, since optString is called on it directly. Absent keys give empty
     * strings and 0, so a note with no channelType key looks up channel 0.
     */
    public static NoteDetail parse(JSONObject obj) {
        NoteDetail n = new NoteDetail();
        n.setNoteId(obj.optString("noteId"));
        n.setUserId(obj.optString("userId"));
        n.setNickName(obj.optString("nickName"));
        n.setHeadUrl(obj.optString("headUrl"));
        n.setContent(obj.optString("content"));
        n.setCommentTotal(obj.optInt("commentTotal"));
        n.setPublishTime(obj.optString("publishTime"));
        n.setUserType(obj.optInt("userType"));
        // A new ChannelDao is created on each call, and whatever getChannel returns for the id is
        // stored as is.
        n.setChannelType(new ChannelDao(NewsApplication.getInstance()).getChannel(obj.optInt("channelType")));
        return n;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public void setChannelType(ChannelInfo channelType) {
        this.channelType = channelType;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getUserType() {
        return userType;
    }

    public ChannelInfo getChannelType() {
        return channelType;
    }

    // The forms in which other classes call the members above.

    public ChannelInfo getChannel() {
        return getChannelType();
    }

    /**
     * getId returns noteId and getCommentCount returns commentTotal, with no conversion.
     */
    public String getId() {
        return getNoteId();
    }

    public int getCommentCount() {
        return getCommentTotal();
    }
}
