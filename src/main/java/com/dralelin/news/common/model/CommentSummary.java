/*
 * Reads per-item comment totals from a JSON list: parseSummaryList takes the raw response string,
 * finds commentSumList and builds one CommentSummary per entry through parseSummary. Missing
 * fields in an entry fall back to the opt defaults: 0 for the numbers, an empty string for
 * originalId and false for offline.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentSummary implements Serializable{
    private int channelType;
    private String originalId;
    private int commentTotal;
    private boolean offline;

    /**
     * The JSON key isOffline is stored as offline; the object passed in must not be null, since
     * the opt calls are made on it directly.
     */
    public static CommentSummary parseSummary (JSONObject jsonObject){
        CommentSummary result = new CommentSummary();

        result.setChannelType(jsonObject.optInt("channelType"));
        result.setCommentTotal(jsonObject.optInt("commentTotal"));
        result.setOriginalId(jsonObject.optString("originalId"));
        result.setOffline(jsonObject.optBoolean("isOffline"));

        return result;
    }

    /**
     * Entries keep the array order, and an empty commentSumList array yields an empty list, not
     * null. Input that is not valid JSON throws JSONException.
     */
    public static ArrayList<CommentSummary> parseSummaryList(String roughString) throws JSONException{
        ArrayList<CommentSummary> result = new ArrayList<>();

        JSONObject jsonObject  = new JSONObject(roughString);
        JSONArray jsonArray = jsonObject.optJSONArray("commentSumList");
        for (int index = 0; index < jsonArray.length(); index ++){
            CommentSummary summary = parseSummary(jsonArray.optJSONObject(index));
            result.add(summary);
        }

        return result;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }


    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getOriginalId() {
        return originalId;
    }

    public boolean isOffline() {
        return offline;
    }
}
