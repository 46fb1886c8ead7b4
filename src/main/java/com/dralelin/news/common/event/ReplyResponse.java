package com.dralelin.news.common.event;

import com.dralelin.news.common.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcome of a reply, posted on the event bus.
 */
public class ReplyResponse {

    private boolean success;
    private String message;

    public ReplyResponse() {
    }

    public ReplyResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /** Success when the reply's "msg" is "success"; the reply's "message" is kept. */
    public static ReplyResponse parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        boolean ok = NetworkUtils2.getSuccessValue().equals(o.optString(NetworkUtils2.getMsgKey()));
        return new ReplyResponse(ok, o.optString("message", o.optString(NetworkUtils2.getMsgKey())));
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
}
