/*
 * Turns the reply to a user update into a success flag, message, user id and nickname, and on
 * success updates the stored account through UserSession.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.user.account.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserResult {
    /**
     * Kept on failure when the reply has no errorMsg, because the optString call below falls back
     * to it.
     */
    private String message = "修改失败";
    private String nickname;
    private boolean success = false;
    private String userId;

    public UpdateUserResult() {
    }

    /**
     * Empty content returns the default failed result without parsing. Otherwise, getString throws
     * JSONException when the result key is missing.
     */
    public static UpdateUserResult parseUpdateResult(String content, u params) throws JSONException {
        UpdateUserResult result = new UpdateUserResult();

        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = new JSONObject(content);
            String successValue = jsonObject.getString(NetworkUtils2.getResultKey());
            if (NetworkUtils2.getSuccessValue().equals(successValue)) {
                result.setSuccess(true);

                if (jsonObject.has("userId"))
                    result.setUserId(jsonObject.optString("userId"));
                if (jsonObject.has("nickname"))
                    result.setNickname(jsonObject.optString("nickname"));

                // The account update takes its id and nickname from params, not from the reply
                // fields read above.
                String userId = params.a("userId").toString();
                String newNickname = params.a("nickname").toString();
                UserSession.updateAccount(NewsApplication.getInstance(), userId, newNickname);
            } else {
                result.setSuccess(false);
                result.setMessage(jsonObject.optString("errorMsg", result.getMessage()));
            }
        }

        return result;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
