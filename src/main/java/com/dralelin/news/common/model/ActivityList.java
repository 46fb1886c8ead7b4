/*
 * Turns a JSON response into a list of ActivityItem objects, each built from an entry's
 * activityName, activityAndroidImage, activityUrl and activityType strings, with missing keys read
 * as empty strings.
 */
package com.dralelin.news.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityList {

    private List activities;
    private JSONObject currentItem;

    public ActivityList(String objStr){
        // Every exception is swallowed: text that is not valid JSON leaves activities null, and a
        // later failure keeps the items added before it.
        try{
            JSONObject obj = new JSONObject(objStr);
            activities = new ArrayList();
            // Entries are read only when state is true; a false or missing state leaves an empty
            // list.
            if (obj.optBoolean("state")) {
                JSONArray myArry = obj.optJSONArray("data");
                for (int i = 0; i < myArry.length(); i++) {
                    currentItem = myArry.optJSONObject(i);
                    activities.add(new ActivityItem(currentItem.optString("activityName"),
                            currentItem.optString("activityAndroidImage"),
                            currentItem.optString("activityUrl"),
                            currentItem.optString("activityType")));
                }
            }

        } catch(Exception e){

        }
    }

    public List getActivities() {
        return activities;
    }
}
