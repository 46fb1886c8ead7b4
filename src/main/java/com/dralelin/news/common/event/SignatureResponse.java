/*
 * Holds a success flag and the signature text, both fixed by the constructor for subscribers to
 * read.
 */
package com.dralelin.news.common.event;

/**
 * Outcome of changing the signature, posted on the event bus.
 */
public class SignatureResponse {

    private boolean success;
    private String signature;

    public SignatureResponse(boolean success, String signature) {
        this.success = success;
        this.signature = signature;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSignature() {
        return signature;
    }
}
