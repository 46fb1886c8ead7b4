/*
 * Holds the parsed result of a message fetch that returns two lists, informs and collects, along
 * with per-list flags for new items and further pages and the id of each list's last item. parse
 * creates both lists first and stores them in the result, then hands the same list objects to
 * MessageItem.parseList. Whatever that call adds therefore shows up through getInfoList and
 * getCollectList, and the id it returns becomes that list's last id.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.dralelin.news.common.util.NetworkUtils2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageResult {

    private boolean success = false;
    /**
     * This default survives a successful parse unless the response carries errorMsg.
     */
    private String errorMsg = "获取失败";

    //---------------------------------
    /**
     * 是否还有更多消息数据
     */
    private boolean hasMoreInform;
    private boolean hasMoreCollect;

    /**
     * 是否有新的消息
     */
    private boolean hasInform;
    private boolean hasCollect;


    public boolean isHasMoreInform() {
        return hasMoreInform;
    }

    public void setHasMoreInform(boolean hasMoreInform) {
        this.hasMoreInform = hasMoreInform;
    }

    public boolean isHasMoreCollect() {
        return hasMoreCollect;
    }

    public void setHasMoreCollect(boolean hasMoreCollect) {
        this.hasMoreCollect = hasMoreCollect;
    }

    public boolean isHasInform() {
        return hasInform;
    }

    public void setHasInform(boolean hasInform) {
        this.hasInform = hasInform;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public MessageResult() {}

    public MessageResult(boolean success) {
        this.success = success;
    }

    /**
     * Stores the list objects as given; parse passes ArrayLists, but the fields accept any Object.
     */
    public MessageResult(boolean success, Object obj1,Object obj2) {
        this.success = success;
        this.infoList = obj1;
        this.collectList = obj2;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    private String lastInformId;
    private String lastCollectId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private Object infoList;

    private Object collectList;


    public Object getInfoList() {
        return infoList;
    }

    public void setInfoList(Object infoList) {
        this.infoList = infoList;
    }
    public Object getCollectList() {
        return collectList;
    }

    public void setCollectList(Object collectList) {
        this.collectList = collectList;
    }
    public String getLastInformId() {
        return lastInformId;
    }

    public void setLastInformId(String lastInformId) {
        this.lastInformId = lastInformId;
    }

    public String getLastCollectId() {
        return lastCollectId;
    }

    public void setLastCollectId(String lastCollectId) {
        this.lastCollectId = lastCollectId;
    }


    public static MessageResult parse(String source) throws JSONException{
        // Two separate lists, informs first and collects second, matching the constructor's
        // argument order.
        ArrayList messageList = new ArrayList();
        ArrayList messageList1 = new ArrayList();
        // Constructed as successful, so an empty source yields success with two empty lists.
        MessageResult result = new MessageResult(true,messageList,messageList1);

        if (TextUtils.isEmpty(source)) {
            return result;
        }
        JSONObject json = new JSONObject(source);
        //do a simple verification

        String state = json.getString(NetworkUtils2.getResultKey());
        // The status under NetworkUtils2's result key must equal its success value. Anything else
        // is a failure whose message comes from errorMsg, which getString requires to exist.
        if (NetworkUtils2.getSuccessValue().equals(state)) {
            result.setSuccess(true);
        } else {
            result.setSuccess(false);
            result.setErrorMsg(json.getString("errorMsg"));
            return result;
        }
        // Each field is set only when its key exists, so a missing key leaves a flag false.
        if(json.has("errorMsg"))
            result.setErrorMsg(json.optString("errorMsg"));
        if(json.has("isHasInform"))
            result.setHasInform(json.optBoolean("isHasInform"));
        if(json.has("isHasCollect"))
            result.setHasCollect(json.optBoolean("isHasCollect"));
        if(json.has("isHasMoreInform"))
            result.setHasMoreInform(json.optBoolean("isHasMoreInform"));
        if(json.has("isHasMoreCollect"))
            result.setHasMoreCollect(json.optBoolean("isHasMoreCollect"));
        if(json.has("infoData")){
            // getJSONArray throws JSONException if infoData is present but is not an array;
            // without infoData the last inform id stays null.
            result.setLastInformId(MessageItem.parseList(json.getJSONArray("infoData"),messageList,true,-1));
        }
        if(json.has("collectData")){
            result.setLastCollectId(MessageItem.parseList(json.getJSONArray("collectData"),messageList1,true,-1));
        }
        return result;
    }
}
