/*
 * Holds one photo address with a gender code set by its creator; PhotoList passes 1 for boysPhoto
 * entries and 0 for girlsPhoto entries.
 */
package com.dralelin.news.common.model;

import org.json.JSONObject;

public class PhotoItem {
    private int gender;
    private String photo;

    public PhotoItem() {
    }

    public PhotoItem(int gender, JSONObject json) {
        this.gender = gender;
        photo = json.optString("photo");
    }

    public String getPhoto() {
        return photo;
    }

    public int getGender() {
        return gender;
    }
}
