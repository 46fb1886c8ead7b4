/*
 * Turns the raw JSON text of a comment-list request into one object holding a success flag, an
 * optional note detail, a paging flag and the parsed comments. parse decides success by comparing
 * the msg field to NetworkUtils2.getSuccessCode(). Only on success are detailInfo and commentList
 * read; on failure only errorCode is kept.
 */
package com.dralelin.news.common.model;

import com.dralelin.news.common.util.NetworkUtils2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表响应数据类
 */
public class CommentListResponse {
    private boolean success;
    private String message="操作失败";
    private String errorCode;

    private boolean hasNextPage;
    private NoteDetail detailInfo;
    private List commentList;

    public CommentListResponse() {
    }

    /**
     * Builds a response carrying only a note with its id and content; success stays false and the
     * comment list stays null.
     */
    public CommentListResponse(String noteId, String content) {
        detailInfo = new NoteDetail(noteId, content);
    }

    /**
     * Throws JSONException when s is not valid JSON. commentList stays null when the key is absent
     * or when Comment.parseList returns null for an empty or failing array.
     */
    public static CommentListResponse parse(String s) throws JSONException {
        CommentListResponse d = new CommentListResponse();
        JSONObject o = new JSONObject(s);
        String msg = o.optString("msg");
        if (NetworkUtils2.getSuccessCode().equals(msg)) {
            d.setSuccess(true);

            if (o.has("detailInfo")) {
                d.setDetailInfo(NoteDetail.parse(o.optJSONObject("detailInfo")));
            }
            d.setHasNextPage(o.optBoolean("hasNextPage"));

            if (o.has("commentList")) {
                d.setCommentList(Comment.parseList(o.optJSONArray("commentList")));
            }
        } else {
            d.setSuccess(false);
            String m = o.optString("errorCode");
            d.setErrorCode(m);
        }
        return d;
    }

    public void setDetailInfo(NoteDetail detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setCommentList(List commentList) {
        this.commentList = commentList;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public List getCommentList() {
        return commentList;
    }

    public NoteDetail getDetailInfo() {
        return detailInfo;
    }
}
