/*
 * Reads a user lookup response into userId, nickname, channel type and channel name strings.
 * parseUser is an instance method that returns a new UserInfoResponse holding the parsed values,
 * while the userInfo JSON it reads is stored on the object it was called on, not on the returned
 * one.
 */
package com.dralelin.news.common.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse {
	boolean success;
    String userId;
    String nickName;
    String channelType;
    String channelName;

    private JSONObject userInfo;

    public UserInfoResponse parseUser(String jsonString){
        UserInfoResponse response= new UserInfoResponse();
        try {
            JSONObject jsonObject= new JSONObject(jsonString);
            // Compares msg with the literal "success" rather than NetworkUtils2.getSuccessMsg().
            // Any other value, or invalid JSON, returns an object with success false and null
            // fields.
            if(jsonObject.optString("msg").equals("success")){
                response.setSuccess(true);
                userInfo=jsonObject.optJSONObject("userInfo");
                response.setUserId(userInfo.optString("userId"));
                response.setNickName(userInfo.optString("nickName"));
                response.setChannelType(userInfo.optString("channelType"));
                response.setChannelName(userInfo.optString("channelName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public String getUserId() {
        return userId;
    }
    public void setSuccess(boolean success) {
        this.success = success;
    }
    public String getNickName() {
        return nickName;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getChannelType() {
        return channelType;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getChannelName() {
        return channelName;
    }
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
