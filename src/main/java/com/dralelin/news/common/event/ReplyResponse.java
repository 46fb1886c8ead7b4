/*
 * Holds a success flag and a message, both fixed at construction; subscribers read them to report
 * how the reply went.
 */
package com.dralelin.news.common.event;

/**
 * Outcome of a reply, posted on the event bus.
 */
public class ReplyResponse {

    private boolean success;
    private String message;

    public ReplyResponse(boolean success, String message) {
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
