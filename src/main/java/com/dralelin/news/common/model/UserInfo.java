/*
 * Holds a sender's profile, read by fromJson from keys that start with fUser through optInt and
 * optString, so missing keys give 0 or an empty string. getNickname, setNickname, getAvatarUrl and
 * setAvatarUrl are alternate names that read and write the same nickName and headUrl fields.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfo implements Serializable {
    private int channelType;
    private String headUrl;
    private int userType;
    private String userId;
    private String nickName;

    /**
     * A null argument throws NullPointerException at the first optInt call. MessageListResult
     * calls this only after checking that the object is non-null.
     */
    public static UserInfo fromJson(JSONObject jsonObject) {
        UserInfo userInfo = new UserInfo();
        userInfo.setChannelType(jsonObject.optInt("fUserChannelType"));
        userInfo.setHeadUrl(jsonObject.optString("fUserHead"));
        userInfo.setUserId(jsonObject.optString("fUserId"));
        userInfo.setNickName(jsonObject.optString("fUserNickName"));
        userInfo.setUserType(jsonObject.optInt("fUserType"));
        return userInfo;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserType() {
        return userType;
    }

    public String getNickname() {
        return getNickName();
    }

    public void setNickname(String nickname) {
        setNickName(nickname);
    }

    public String getAvatarUrl() {
        return getHeadUrl();
    }

    public void setAvatarUrl(String avatarUrl) {
        setHeadUrl(avatarUrl);
    }
}
