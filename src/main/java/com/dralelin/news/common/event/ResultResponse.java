/*
 * Builds a success flag and a message either directly or by parsing a JSON reply in parse, whose
 * key and success value come from NetworkUtils2.
 */
package com.dralelin.news.common.event;

import com.dralelin.news.common.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcome of a request that returns no data, posted on the event bus.
 */
public class ResultResponse {

    private boolean success;
    private String message;

    public ResultResponse() {
    }

    public ResultResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /** Success when the reply's "msg" is "success"; the reply's "errorMsg" is kept. */
    public static ResultResponse parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // Only an exact, case-sensitive match of the msg value with
        // NetworkUtils2.getSuccessValue() counts as success.
        boolean ok = NetworkUtils2.getSuccessValue().equals(o.optString(NetworkUtils2.getMsgKey()));
        // When there is no errorMsg key, the message falls back to the msg text.
        return new ResultResponse(ok, o.optString("errorMsg", o.optString(NetworkUtils2.getMsgKey())));
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the same field as getMessage.
     */
    public String getErrorMsg() {
        return message;
    }
}
