/*
 * Turns a reply into a success flag, a message, a score total, an optional comment list and the
 * raw reply text. parse keeps the whole JSON string as extraMessage and reads scoreTotal and
 * comments only when the reply counts as a success.
 */
package com.dralelin.news.common.event;

import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Outcome of sending a comment, posted on the event bus: the points earned, the new comments and
 * the reply itself.
 */
public class CommentResponse {

    private boolean success;
    private String message;
    /**
     * Starts as Integer 0 through autoboxing. parse replaces it with scoreTotal, which also
     * defaults to 0.
     */
    private Object oriComment = 0;
    private List comments;
    private String extraMessage;

    public CommentResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
        // Never null from this constructor: a null message gives an empty string.
        this.extraMessage = message == null ? "" : message;
    }

    public static CommentResponse parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        boolean ok = NetworkUtils2.getSuccessValue().equals(o.optString(NetworkUtils2.getMsgKey()));
        CommentResponse response = new CommentResponse(ok, o.optString("errorMsg", o.optString(NetworkUtils2.getMsgKey())));
        // Overwritten with the raw reply, so after parse it no longer equals the message.
        response.extraMessage = json;
        if (ok) {
            response.oriComment = o.optInt("scoreTotal", 0);
            // comments stays null when the key is absent, and also on failure.
            if (o.has("comments")) {
                response.comments = Comment2.parseList(o.optJSONArray("comments"));
            }
        }
        return response;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return message;
    }

    /** The points the comment earned (an Integer). */
    public Object getOriComment() {
        return oriComment;
    }

    public List getComments() {
        return comments;
    }

    /** The reply as the server sent it. */
    public String getExtraMessage() {
        return extraMessage;
    }
}
