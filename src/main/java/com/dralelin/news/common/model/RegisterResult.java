/*
 * Parses the reply to a registration request and, on success, saves the new account through
 * UserSession.saveThirdPartyAccount. The save happens inside register itself, so callers get it as
 * a side effect of parsing.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.user.account.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResult {
    private boolean success = false;
    private String message = "注册失败";
    private String userId;
    private String defaultHeadUrl;

    public static RegisterResult register(String s, u params) throws JSONException {
        RegisterResult d = new RegisterResult();
        if (!TextUtils.isEmpty(s)) {
            JSONObject o = new JSONObject(s);
            String code = o.getString(NetworkUtils2.getMessageKey());
            if (NetworkUtils2.getSuccessCode().equals(code)) {
                d.setSuccess(true);
                if (o.has("userId")) {
                    d.setUserId(o.optString("userId"));
                }
                if (o.has("defaultHeadUrl")) {
                    d.setDefaultHeadUrl(o.optString("defaultHeadUrl"));
                }
                // The value params.a returns for "password" is converted with toString, so a null
                // there throws NullPointerException out of register. userId and defaultHeadUrl are
                // passed on as parsed, and are null when their keys were absent.
                String password = params.a("password").toString();
                UserSession.saveThirdPartyAccount(NewsApplication.getInstance(), d.getUserId(), password, d.getDefaultHeadUrl());
            } else {
                d.setSuccess(false);
                // Unlike the status key, errorMsg is read with optString, so a missing one gives
                // an empty message instead of an exception.
                String m = o.optString("errorMsg");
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

    public void setDefaultHeadUrl(String defaultHeadUrl) {
        this.defaultHeadUrl = defaultHeadUrl;
    }

    public String getDefaultHeadUrl() {
        return defaultHeadUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
