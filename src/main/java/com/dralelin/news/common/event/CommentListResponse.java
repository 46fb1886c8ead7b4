/*
 * An immutable pair of a success flag and a message, both set once in the constructor, with no
 * parsing of its own.
 */
package com.dralelin.news.common.event;

/**
 * Outcome of a comment list request on the user centre, posted on the event bus.
 */
public class CommentListResponse {

    private boolean success;
    private String message;

    public CommentListResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
