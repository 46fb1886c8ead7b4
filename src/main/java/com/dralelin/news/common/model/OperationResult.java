/*
 * Reduces the server's reply to an operation to a success flag plus a message.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.dralelin.news.common.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationResult {
    private boolean success=false;
    private String message="操作失败";

    /**
     * An empty or null s leaves success false with the default message. A non-empty reply must
     * hold the status key from NetworkUtils2.getMessageKey(), and on failure an errorMsg key as
     * well, or getString throws JSONException.
     */
    public static OperationResult parse(String s) throws JSONException {
        OperationResult d = new OperationResult();
        if (!TextUtils.isEmpty(s)){
            JSONObject o = new JSONObject(s);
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
