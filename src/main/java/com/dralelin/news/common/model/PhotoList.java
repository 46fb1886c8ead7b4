/*
 * Parses a photo reply into one list of PhotoItem entries: boys' photos first with gender 1, then
 * girls' photos with gender 0. When state is false the list stays empty. When content is not valid
 * JSON, the exception is printed and photos stays null, so getPhotos can return null.
 */
package com.dralelin.news.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoList {
    private List photos;

    public PhotoList() {
    }

    public PhotoList(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            photos = new ArrayList();

            if (jsonObject.optBoolean("state")) {
                JSONArray jsonArray1 = jsonObject.optJSONArray("boysPhoto");
                JSONArray jsonArray2 = jsonObject.optJSONArray("girlsPhoto");
                // A missing array fails the null test in the loop condition, so its loop is
                // skipped.
                for (int i = 0; jsonArray1 != null && i < jsonArray1.length(); i++) {
                    PhotoItem item = new PhotoItem(1, jsonArray1.optJSONObject(i));
                    photos.add(item);
                }
                for (int i = 0; jsonArray2 != null && i < jsonArray2.length(); i++) {
                    PhotoItem item = new PhotoItem(0, jsonArray2.optJSONObject(i));
                    photos.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List getPhotos() {
        return photos;
    }
}
