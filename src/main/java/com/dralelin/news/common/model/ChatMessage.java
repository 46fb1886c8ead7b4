/*
 * Models one chat message parsed from JSON: its content, a SpannableMessage built from that
 * content, the send type and the page time. parseJsonArray builds a list by calling parseJson on
 * each element and comparing each message's pageTime with the one before to set sentSuccess.
 * setShowTime also writes sentSuccess, while selfSent and sendStatus come only from setters.
 * currentUserId is static, so setCurrentUserId on any instance changes it for all instances.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage implements Serializable {

    /**
     * Of these public key names, parseJson reads only CONTENT_KEY, SEND_TYPE_KEY and
     * PAGE_TIME_KEY.
     */
    public static String RECEIVE_USER_ID_KEY = "receiveUserId";

    public static String MSG_ID_KEY = "msgId";

    public static String CONTENT_KEY = "content";
    public static String SEND_TYPE_KEY = "sendType";
    public static String PAGE_TIME_KEY = "pageTime";
    public static String PAGE_KEY = "page";
    public static String AVATAR_URL_KEY = "avatarUrl";
    private static String currentUserId;
    private String content;
    /**
     * parseJson builds this from content with NetworkUtils2.toSpannable. setContent does not
     * update it, so the two can differ after a setter call.
     */
    private SpannableMessage spannableContent;

    /*
     * send message type
     */
    private int sendType = 0;

    /*
     * send success or failed
     */
    private int sendStatus;
    private String pageTime;
    private int sortIndex = -1;
    private boolean sentSuccess, selfSent;

    /**
     * Returns null for a null or empty array, and also after logging when any element throws.
     * Callers therefore get either the full list or null. The result is a raw ArrayList of
     * ChatMessage in array order.
     */
    public static ArrayList parseJsonArray(JSONArray array) {

        try {
            if (array == null || array.length() == 0) {
                return null;
            }

            ArrayList chatMessages = new ArrayList();
            // Holds the previous message's pageTime. It is also null after a message with no
            // pageTime key, so the message after that one is not compared either and keeps false.
            String pageTime = null;
            ChatMessage message;
            for (int i = 0; i < array.length(); i++) {
                message = new ChatMessage();
                message.parseJson(array.getJSONObject(i));
                // From the second message on, sentSuccess is set from
                // DateTimeUtils.isOverTwoMinutesApart between the previous message's pageTime and
                // this one's. The first message keeps false.
                if (pageTime != null) {
                    message.setSentSuccess(DateTimeUtils.isOverTwoMinutesApart(pageTime, message.getPageTime()));
                }
                chatMessages.add(message);
                pageTime = message.getPageTime();
            }
            return chatMessages;
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setSpannableContent(SpannableMessage spannableContent) {
        this.spannableContent = spannableContent;
    }

    /**
     * Writes a static field, so the value is shared by every ChatMessage rather than stored per
     * instance.
     */
    public void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    /**
     * Reads only content, sendType and pageTime. Absent keys keep the current values, so parsing
     * into a reused instance merges fields. A sendType that cannot be read as an int makes getInt
     * throw JSONException to the caller.
     */
    public void parseJson(JSONObject jsonObject) throws JSONException {
        if ((jsonObject == null) || "".equals(jsonObject)) {
            return;
        }

        if (jsonObject.has(CONTENT_KEY)) {
            this.content = jsonObject.getString(CONTENT_KEY);
            // Keeps spannableContent in step with content whenever content comes from JSON.
            setSpannableContent(NetworkUtils2.toSpannable(content));
        }

        if (jsonObject.has(SEND_TYPE_KEY)) {
            this.sendType = jsonObject.getInt(SEND_TYPE_KEY);
        }

        if (jsonObject.has(PAGE_TIME_KEY)) {
            this.pageTime = jsonObject.getString(PAGE_TIME_KEY);
        }
    }

    public void setSelfSent(boolean selfSent) {
        this.selfSent = selfSent;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSentSuccess(boolean sentSuccess) {
        this.sentSuccess = sentSuccess;
    }

    public String getPageTime() {
        return pageTime;
    }

    public void setPageTime(String pageTime) {
        this.pageTime = pageTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public SpannableMessage getSpannableContent() {
        return spannableContent;
    }

    public boolean isSelfSent() {
        return selfSent;
    }

    public boolean isSentSuccess() {
        return sentSuccess;
    }

    // The forms in which other classes call the members above.

    public void setShowTime(boolean showTime) {
        // Writes the same flag that parseJsonArray sets from the time gap, so isSentSuccess
        // returns what was passed here.
        setSentSuccess(showTime);
    }
}
