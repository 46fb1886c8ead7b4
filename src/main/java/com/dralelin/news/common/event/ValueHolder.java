/*
 * Holds one string, which stays null until setValue is called; getValue reads it back.
 */
package com.dralelin.news.common.event;

/**
 * A new header picture address, posted on the event bus.
 */
public class ValueHolder {

    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
