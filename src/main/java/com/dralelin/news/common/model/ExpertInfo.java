/*
 * Holds an expert user's profile as it comes with note lists: id, nickname, avatar URL, and
 * channel type, name and color, all as strings. parseExpert builds it from a JSON object and
 * copies only the keys that are present. The alias getters at the end expose the channel type as
 * the icon key, the nickname as the name and the channel type name as the type name.
 */
package com.dralelin.news.common.model;

import org.json.JSONException;
import org.json.JSONObject;

//expertInfo

public class ExpertInfo {

    private  String userId;

    private  String  nickName;
    private  String  headUrl;
    /**
     * Kept as a String, unlike the int channelType in ChannelInfo, and returned unchanged by
     * getIconKey.
     */
    private  String channelType;//频道类型
    private  String channelTypeName;
    private  String channelColor;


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

    public String getChannelTypeName() {
        return channelTypeName;
    }


    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setChannelTypeName(String channelTypeName) {
        this.channelTypeName = channelTypeName;
    }

    public void setChannelColor(String channelColor) {
        this.channelColor = channelColor;
    }

    /**
     * Returns a new object on every call, never null; each key that is missing leaves its field
     * null.
     */
    public static ExpertInfo parseExpert(JSONObject jsonObject) throws JSONException{
        ExpertInfo expertInfo=null;
        expertInfo=new ExpertInfo();

        if(jsonObject.has("userId")){
            expertInfo.setUserId(jsonObject.getString("userId"));
        }
        if(jsonObject.has("nickName")){
            expertInfo.setNickName(jsonObject.getString("nickName"));
        }

        if(jsonObject.has("headUrl")){
            expertInfo.setHeadUrl(jsonObject.getString("headUrl"));
        }

        if(jsonObject.has("channelType")){
            expertInfo.setChannelType(jsonObject.getString("channelType"));
        }
        if(jsonObject.has("channelTypeName")){
            expertInfo.setChannelTypeName(jsonObject.getString("channelTypeName"));
        }
        if(jsonObject.has("channelColor")){
            expertInfo.setChannelColor(jsonObject.getString("channelColor"));
        }

        return expertInfo;

    }

    // The forms in which other classes call the members above.

    public String getIconKey() {
        return getChannelType();
    }

    public String getName() {
        return getNickName();
    }

    public String getTypeName() {
        return getChannelTypeName();
    }
}
