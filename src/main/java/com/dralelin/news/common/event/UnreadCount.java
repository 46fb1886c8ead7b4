/*
 * Holds four unread counts, filled by parse from a JSON reply, or holds an error message set by
 * the one-argument constructor.
 */
package com.dralelin.news.common.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unread counts of the user's messages, posted on the event bus. errorMsg is set when they could
 * not be had.
 */
public class UnreadCount {

    public String errorMsg;
    public int replyCount;
    public int praiseCount;
    public int messageCount;
    public int informCount;

    public UnreadCount() {
    }

    public UnreadCount(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * A missing or non-numeric key leaves its count at 0 and errorMsg stays null; malformed JSON
     * text throws JSONException instead.
     */
    public static UnreadCount parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        UnreadCount count = new UnreadCount();
        count.replyCount = o.optInt("replyUnReadNum");
        count.praiseCount = o.optInt("praiseUnReadNum");
        count.messageCount = o.optInt("messageUnReadNum");
        count.informCount = o.optInt("informUnReadNum");
        return count;
    }
}
