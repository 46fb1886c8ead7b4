/*
 * Reads a WeChat user-info response into a union id, a head image address and a nickname, mapping
 * the lowercase response keys to camelCase fields.
 */
package com.dralelin.news.common.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录用户信息
 *
 */
public class WxUserInfo{
    private String unionId;
    private String headImgUrl;
    private String nickname;

    /**
     * Missing keys become empty strings through optString; text that is not valid JSON throws
     * JSONException.
     */
    public static WxUserInfo parseWxUserInfo(String content) throws JSONException{
        JSONObject object = new JSONObject(content);
        WxUserInfo user = new WxUserInfo();
        user.setHeadImgUrl(object.optString("headimgurl"));
        user.setNickname(object.optString("nickname"));
        user.setUnionId(object.optString("unionid"));

        return user;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
