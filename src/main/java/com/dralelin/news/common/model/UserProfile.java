/*
 * Holds one user's follow, fan and point counts with name, photo and image texts. parseUserProfile
 * fills it from a JSON string, and NewsListResult uses it for user rows.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile implements Serializable {

    private int attentionNumber;
    private int fansNumber;
    private String industryImage;
    private String nickName;
    private String photo;
    private int pointNumber;
    private String userId;

    /**
     * Throws JSONException only when content is not a JSON object; each missing key leaves 0 or an
     * empty string.
     */
    public static UserProfile parseUserProfile(String content) throws JSONException{
        UserProfile profile = new UserProfile();
        JSONObject jsonObject = new JSONObject(content);

        profile.setAttentionNumber(jsonObject.optInt("attentionNumber"));
        profile.setFansNumber(jsonObject.optInt("fansNumber"));
        profile.setIndustryImage(jsonObject.optString("industryImage"));
        profile.setNickName(jsonObject.optString("nickName"));
        profile.setPhoto(jsonObject.optString("photo"));
        profile.setPointNumber(jsonObject.optInt("pointNumber"));
        profile.setUserId(jsonObject.optString("userId"));

        return profile;
    }

    public int getAttentionNumber() {
        return attentionNumber;
    }

    public void setAttentionNumber(int attentionNumber) {
        this.attentionNumber = attentionNumber;
    }

    public void setIndustryImage(String industryImage) {
        this.industryImage = industryImage;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public String getIndustryImage() {
        return industryImage;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPointNumber(int pointNumber) {
        this.pointNumber = pointNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPointNumber() {
        return pointNumber;
    }

    public String getUserId() {
        return userId;
    }

}
