/*
 * Holds a user's profile: identity, avatar and background addresses, counters, subscriptions and
 * follow state. The JSON constructor fills most fields from a server object and leaves absent or
 * null keys at their defaults. phone, level, extraInfo and extraCount are never read from JSON;
 * callers set them, such as the login parsers, which resolve level from the local channel store by
 * channelType. The methods after the marker comment are alternate names that forward to the plain
 * getters and setters, so both names read and write the same fields.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资料
 *
 */
public class UserInfo2 implements Serializable{
    private String userId;
    /**
     * Not part of the JSON form; LoginResult2 sets it from its phone argument.
     */
    private String phone;
    private String nickname;
    private String headUrl;
    private String bgImgUrl;
    private String signature;
    /**
     * extraInfo and extraCount are set only through setters; LoginResult2 stores its data and
     * level arguments here for logins whose type is not 1.
     */
    private String extraInfo;
    private int extraCount;
    private String location;	//用户地理位置
    private int integral;//积分
    private int channelType;
    private int userType;//用户类型
    /**
     * Strings from the JSON key subscribeChannel; null when that key is absent or null.
     */
    private List subscribeChannels;
    /**
     * isFirst and hotNewsPushOn come from JSON booleans of the same names; getBoolean also accepts
     * the strings "true" and "false".
     */
    private boolean isFirst;
    private boolean hotNewsPushOn;
    /**
     * ChannelInfo matched to channelType; filled by callers, not by the JSON constructor.
     */
    private ChannelInfo level;
    private int viewpointNum;//观点
    private int collectNum;//收藏数
    private int attentionNum;//关注数
    private int fansNum;//粉丝数
    private int dynamicNum;//用户的动态消息数
    private boolean hasAttention;
    private int unReadNum;
    private String pageTime;

    public UserInfo2() {
    }

    /**
     * isNull is true both for a missing key and for JSON null, so either case keeps the field's
     * default. A present value of the wrong type makes getString, getInt or getBoolean throw
     * JSONException.
     */
    public UserInfo2(JSONObject obj) throws JSONException {
        if(!obj.isNull("userId")) {
            this.userId = obj.getString("userId");
        }

        if(!obj.isNull("nickname")) {
            this.nickname = obj.getString("nickname");
        }
        this.headUrl = obj.optString("headUrl");

        // Reads the raw value first, so an empty string is skipped and channelType stays 0. A
        // numeric string such as "3" is then converted by getInt, while other text throws.
        if(!obj.isNull("channelType")) {
            Object object = obj.get("channelType");
            String tp = object == null ? "" : object.toString();
            if(!TextUtils.isEmpty(tp)) {
                this.channelType = obj.getInt("channelType");
            }
        }

        if(!obj.isNull("userType")) {
            this.userType = obj.getInt("userType");
        }
        // An empty array gives an empty list, and each element is taken as a string.
        if(!obj.isNull("subscribeChannel")) {
            subscribeChannels = new ArrayList();
            JSONArray array = obj.getJSONArray("subscribeChannel");
            if(array != null && array.length() > 0) {
                for(int i = 0; i < array.length(); i++){
                    subscribeChannels.add(array.getString(i));
                }
            }
        }	
        if(!obj.isNull("isFirst")) {
            this.isFirst = obj.getBoolean("isFirst");
        }

        if(!obj.isNull("hotNewsPushOn")) {
            this.hotNewsPushOn = obj.getBoolean("hotNewsPushOn");
        }

        if(!obj.isNull("viewpointNum")) {//我的观点数
            this.viewpointNum = obj.getInt("viewpointNum");
        }

        if(!obj.isNull("collectNum")) {
            this.collectNum = obj.getInt("collectNum");
        }

        if(!obj.isNull("attentionNum")) {
            this.attentionNum = obj.getInt("attentionNum");
        }

        if(!obj.isNull("fansNum")) {
            this.fansNum = obj.getInt("fansNum");
        }

        if(!obj.isNull("hasAttention")) {
            // Sent as an int: 1 means followed, and any other number means not followed.
            this.hasAttention = obj.getInt("hasAttention") == 1 ? true : false;
        }

        if(!obj.isNull("pageTime")) {
            pageTime = obj.getString("pageTime");
        }
        if(!obj.isNull("location")) {
            location = obj.getString("location");
        }
        if (!obj.isNull("integral")) {
            integral = obj.getInt("integral");
        }

        // These opt reads never throw on absence: missing numbers become 0 and missing strings
        // become empty strings.
        unReadNum = obj.optInt("unReadNum");
        bgImgUrl =obj.optString("bgImgUrl");
        dynamicNum=obj.optInt("dynamicNum");
        signature = obj.optString("signature");
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * Builds a profile from stored values; counters, location, background and follow state keep
     * their defaults.
     */
    public UserInfo2(String userId, String nickname, String phone, String headUrl, int channelType,
                     int userType, List subscribeChannels, boolean isFirst, boolean hotNewsPushOn) {
        super();
        this.userId = userId;
        this.nickname = nickname;
        this.phone = phone;
        this.headUrl = headUrl;
        this.channelType = channelType;
        this.userType = userType;
        this.subscribeChannels = subscribeChannels;
        this.isFirst = isFirst;
        this.hotNewsPushOn = hotNewsPushOn;
    }

    public void setLevel(ChannelInfo level) {
        this.level = level;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSubscribeChannels(List subscribeChannels) {
        this.subscribeChannels = subscribeChannels;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getUserType() {
        return userType;
    }

    public List getSubscribeChannels() {
        return subscribeChannels;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isHotNewsPushOn() {
        return hotNewsPushOn;
    }

    public int getViewpointNum() {
        return viewpointNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }

    public String getPageTime() {
        return pageTime;
    }

    public ChannelInfo getLevel() {
        return level;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public String getLocation() {
        return location;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    // The forms in which other classes call the members above.

    public String getNickName() {
        return getNickname();
    }

    public void setNickName(String nickName) {
        setNickname(nickName);
    }

    public String getAvatarUrl() {
        return getHeadUrl();
    }

    public ChannelInfo getChannel() {
        return getLevel();
    }

    /**
     * Writes the same field that setLevel and getChannel use.
     */
    public void setChannel(ChannelInfo channel) {
        setLevel(channel);
    }

    public boolean isFollowed() {
        return isHasAttention();
    }

    public void setFollowed(boolean followed) {
        setHasAttention(followed);
    }

    public String getUserName() {
        return getLocation();
    }

    public String getDisplayName() {
        return getLocation();
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setAvatarUrl(String avatarUrl) {
        setHeadUrl(avatarUrl);
    }

    /** The user-centre background picture (the header behind the avatar). */
    public String getHeadviewUrl() {
        return getBgImgUrl();
    }

    /**
     * Writes bgImgUrl, the field read by getHeadviewUrl, getBackgroundUrl and getBgImgUrl.
     */
    public void setHeadviewUrl(String url) {
        this.bgImgUrl = url;
    }

    public String getBackgroundUrl() {
        return getBgImgUrl();
    }

    public int getViewpointCount() {
        return getViewpointNum();
    }

    public int getAttentionCount() {
        return getAttentionNum();
    }

    public int getFansCount() {
        return getFansNum();
    }

    public int getDynamicCount() {
        return getDynamicNum();
    }
}
