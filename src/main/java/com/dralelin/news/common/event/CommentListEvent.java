/*
 * Parses a reply into a success flag, a message and, on success only, the Comment list read from
 * commentList.
 */
package com.dralelin.news.common.event;

import com.dralelin.news.common.model.Comment;
import com.dralelin.news.common.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reply to a comment posted on a note: the outcome and the note's new comments, posted on the
 * event bus.
 */
public class CommentListEvent {

    private boolean success;
    private String errorMsg;
    private List<Comment> comments;

    public CommentListEvent(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public static CommentListEvent parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // Success means the message key's value equals NetworkUtils2's success value. Anything
        // else, including a missing key read as an empty string, is a failure.
        boolean ok = NetworkUtils2.getSuccessValue().equals(o.optString(NetworkUtils2.getMsgKey()));
        // errorMsg falls back to the message key's value when the reply has no errorMsg.
        CommentListEvent event = new CommentListEvent(ok, o.optString("errorMsg", o.optString(NetworkUtils2.getMsgKey())));
        if (ok) {
            // On failure comments stays null, so callers need to check isSuccess before
            // getComments.
            event.comments = Comment.parseList(o.optJSONArray("commentList"));
        }
        return event;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
