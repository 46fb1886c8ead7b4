/*
 * Checked exception that only wraps another throwable as its cause.
 */
package com.dralelin.news.common.exception;

/**
 * A request to the server that failed, carrying the cause.
 */
public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }
}
