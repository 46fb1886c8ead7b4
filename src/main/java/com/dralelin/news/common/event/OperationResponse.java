/*
 * Holds a success flag and a message text, both fixed once by the constructor and read through the
 * two getters.
 */
package com.dralelin.news.common.event;

/**
 * Outcome of an operation on the user centre, posted on the event bus.
 */
public class OperationResponse {

    private boolean success;
    private String message;

    public OperationResponse(boolean success, String message) {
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
