/*
 * Packs a note comment into a single JSON string and puts it on a u under "commentJson".
 */
package com.dralelin.news.request2;

import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.common.util.Logger;

import java.io.Serializable;

import org.json.JSONObject;

public class NoteCommentParams implements Serializable {
    private String noteId;
    private String userId;//用户id
    private String commentContent;
    private String parentCommentId;//要回复的评论id

    /**
     * An empty or null parentCommentId becomes "-1" in the field itself before serialising. If a
     * put fails, the exception is logged and whatever was already added is still sent.
     */
    public u toParams(){
        u p = new u();
        JSONObject json = new JSONObject();
        if(TextUtils.isEmpty(parentCommentId))
            parentCommentId="-1";
        try {
            json.put("noteId",noteId);
            json.put("userId",userId);
            json.put("commentContent",commentContent);
            json.put("parentCommentId",parentCommentId);
        } catch (Exception e) {
            Logger.logException(e);
        }
        p.put("commentJson",json.toString());
        return p;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }
}
