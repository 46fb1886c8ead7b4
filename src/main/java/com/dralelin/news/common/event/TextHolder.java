/*
 * Holds one string; setText and setValue both write the same field, which stays null until either
 * runs.
 */
package com.dralelin.news.common.event;

/**
 * A new avatar address, posted on the event bus.
 */
public class TextHolder {

    private String value;

    public void setText(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
