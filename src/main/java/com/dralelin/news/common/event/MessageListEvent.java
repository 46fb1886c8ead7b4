/*
 * Carries either one page of system messages or an error; parseMessages converts a JSON array into
 * the MessageInfo list used for messages.
 */
package com.dralelin.news.common.event;

import com.dralelin.news.common.model.MessageInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the system message list, posted on the event bus. errorMsg is set when the page could
 * not be had ("isNull" when the list is empty).
 */
public class MessageListEvent {

    public String errorMsg;
    public boolean hasNextPage;
    public String unReadTotal;
    public List<MessageInfo> messages;

    public MessageListEvent() {
    }

    public MessageListEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns an empty list, never null, for a null array; entries that are not objects, or for
     * which MessageInfo.fromJson returns null, are skipped.
     */
    public static List<MessageInfo> parseMessages(JSONArray array) {
        List<MessageInfo> list = new ArrayList<MessageInfo>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            MessageInfo info = MessageInfo.fromJson(array.optJSONObject(i));
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }
}
