/*
 * Holds the outcome of a publish request as a success flag and a message.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.dralelin.news.common.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishResult {
    private boolean success=false;
    private String message="操作失败";

    public PublishResult() {
    }

    public PublishResult(String msg) {
        this.message = msg;
    }

    public static PublishResult parse(String s) throws JSONException {
        // Starts from a publish-failed message instead of the class default, so an empty reply
        // returns that message with success false.
        PublishResult d = new PublishResult("发表失败!");
        if (!TextUtils.isEmpty(s)){
            JSONObject o = new JSONObject(s);
            // The status key comes from NetworkUtils2.getMessageKey(). getString throws
            // JSONException if that key is missing, or if errorMsg is missing from a failure
            // reply.
            String code = o.getString(NetworkUtils2.getMessageKey());
            if (NetworkUtils2.getSuccessCode().equals(code)) {
                d.setSuccess(true);
            } else {
                d.setSuccess(false);
                String m = o.getString("errorMsg");
                d.setMessage(m);
            }
        }
        return d;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

}
