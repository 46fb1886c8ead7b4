/*
 * Reads the server's reply to a login request into a success flag and a message, plus the optional
 * userId and code on success.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.dralelin.news.common.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult {
    private boolean success=false;
    private String message="请求失败";
    private String userId;
    private String code;

    /**
     * An empty or null s returns the defaults: not successful, with the default request-failed
     * message. Otherwise the status is read with getString under NetworkUtils2.getMessageKey(), so
     * a missing status key throws JSONException. On failure errorMsg is also read with getString
     * and must be present, or parsing throws instead of returning.
     */
    public static LoginResult parse(String s) throws JSONException {
        LoginResult d = new LoginResult();
        if (!TextUtils.isEmpty(s)){
            JSONObject o = new JSONObject(s);
            String code = o.getString(NetworkUtils2.getMessageKey());
            if (NetworkUtils2.getSuccessCode().equals(code)) {
                d.setSuccess(true);
                if(o.has("userId")){
                    d.setUserId(o.optString("userId"));
                }
                if (o.has("code")){
                    d.setCode(o.optString("code"));
                }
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
