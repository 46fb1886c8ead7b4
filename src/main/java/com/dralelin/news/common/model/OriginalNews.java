/*
 * Parses a referenced news item, with its title, id, content and comment count, from JSON;
 * NewsProgress builds its originalNews list through parseList.
 */
package com.dralelin.news.common.model;

import com.dralelin.news.common.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OriginalNews implements Serializable {
    private String title;
    private String id;
    private String content;
    private int commentCount;

    public String getTitle() {
        return title;
    }

    public String getId(){
        return id;
    }

    /**
     * Returns null instead of an empty list for a null or empty array. It also returns null when
     * any element is not a JSON object, dropping the elements already parsed.
     */
    public List parseList(JSONArray arr) {
        try {
            if (arr != null && arr.length() != 0) {
                List list = new ArrayList();
                for (int i = 0; i < arr.length(); i++) {
                    OriginalNews u = new OriginalNews();
                    u.parse(arr.getJSONObject(i));
                    list.add(u);
                }
                return list;
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return null;
    }


    public void parse(JSONObject o) {
        if (o != null && !o.equals("")) {
            try {
                // Each key is read only if present, so absent keys leave the field null or 0. A
                // commentCount that getInt cannot convert throws, and the catch logs it.
                if (o.has("originalNewsTitle")) {
                    this.title = o.getString("originalNewsTitle");
                }
                if (o.has("originalNewsId")) {
                    this.id = o.getString("originalNewsId");
                }
                if (o.has("content")){
                    this.content = o.getString("content");
                }
                if (o.has("commentCount")){
                    this.commentCount = o.getInt("commentCount");
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }


    // The forms in which the progress list calls the members above.

    public String getChannelType() {
        // getChannelType returns the title and getNewsType returns the id, whatever their names
        // suggest.
        return getTitle();
    }

    public String getNewsType() {
        return getId();
    }
}
