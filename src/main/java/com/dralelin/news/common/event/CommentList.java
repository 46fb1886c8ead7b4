/*
 * A plain public-field result for one page of a list. Parsing of the entries is handed to
 * CommentInfo.parseList.
 */
package com.dralelin.news.common.event;

import com.dralelin.news.common.model.CommentInfo;

import org.json.JSONArray;

import java.util.List;

/**
 * A page of the "replies to me" or "praises" list, posted on the event bus. errorMsg is set when
 * the page could not be had ("isNull" when the list is empty).
 */
public class CommentList {

    public String errorMsg;
    public boolean hasMore;
    /** Unread items in the whole list. */
    public int unreadCount;
    /** Unread items on this page. */
    public int count;
    public List<CommentInfo> comments;

    public CommentList() {
    }

    /**
     * The failure form: only errorMsg is set, comments stays null and both counts stay 0.
     */
    public CommentList(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public static List<CommentInfo> parseComments(JSONArray array) {
        return CommentInfo.parseList(array);
    }
}
