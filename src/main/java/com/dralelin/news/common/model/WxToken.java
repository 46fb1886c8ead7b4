/*
 * Reads a WeChat OAuth token response into an access token, a refresh token and an open id. Every
 * key goes through optString, so an error body without these keys yields empty strings instead of
 * an exception, while text that is not valid JSON throws JSONException.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权token
 *
 */
public class WxToken implements Serializable{

    /**
     * 正确的返回：
     *   {
     "access_token":"ACCESS_TOKEN",
     "openid":"OPENID",
     "refresh_token":"REFRESH_TOKEN"
     }
     */

    private String accessToken;
    /**
     * Set by parseToken, but this class gives it no getter.
     */
    private String refreshToken;
    private String openId;

    public static WxToken parseToken(String content) throws JSONException{
        WxToken token = new WxToken();
        JSONObject object = new JSONObject(content);
        token.setAccessToken(object.optString("access_token"));
        token.setOpenId(object.optString("openid"));
        token.setRefreshToken(object.optString("refresh_token"));

        return token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
