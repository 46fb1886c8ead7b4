/*
 * Parses progress entries, each holding a progressType and its list of OriginalNews. parseList
 * creates a fresh NewsProgress for each array element and calls parse on it. parse hands
 * originalNewsArray to OriginalNews.parseList.
 */
package com.dralelin.news.common.model;

import com.dralelin.news.common.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsProgress implements Serializable {
    private int progressType;
    private List originalNews;

    public int getProgressType() {
        return progressType;
    }

    /**
     * An instance method that does not touch this object's fields. Returns null for a null or
     * empty array, or when an element is not a JSON object.
     */
    public List parseList(JSONArray arr) {
        try {
            if (arr != null && arr.length() != 0) {
                List list = new ArrayList();
                for (int i = 0; i < arr.length(); i++) {
                    NewsProgress u = new NewsProgress();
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
        if (o != null && !"".equals(o)) {
            try {
                // Keys are read only when present, so absent ones leave progressType 0 and
                // originalNews null. Errors are logged, and values already set are kept.
                if (o.has("progressType")) {
                    this.progressType = o.getInt("progressType");
                }
                if (o.has("originalNewsArray")) {
                    OriginalNews n = new OriginalNews();
                    this.originalNews = n.parseList(o.getJSONArray("originalNewsArray"));
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }

    public List getOriginalNews() {
        return originalNews;
    }
}
