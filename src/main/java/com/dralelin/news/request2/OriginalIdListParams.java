/*
 * Serialises a list of NewsItem into a JSON array string of their originalId, channelType and
 * newsId, and puts it on a u under "originalIdListJson".
 */
package com.dralelin.news.request2;

import com.b.a.a.u;
import com.dralelin.news.common.model.NewsItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OriginalIdListParams implements Serializable {
    private ArrayList<NewsItem> ids;
    public OriginalIdListParams(ArrayList<NewsItem> ids) {
        this.ids = ids;
    }

    public static u toParams(ArrayList<NewsItem> ids){
        u p = new u();
        p.put("originalIdListJson", new OriginalIdListParams(ids).toString());
        return p;
    }

    @Override
    public String toString() {
        JSONArray array = new JSONArray();
        JSONObject item;
        for(NewsItem id : this.ids) {
            item = new JSONObject();
            try {
                item.put("originalId", id.getOriginalId());
                item.put("channelType", id.getChannelType());
                item.put("newsId", id.getNewsId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(item);
        }
        return array.toString();
    }
}
