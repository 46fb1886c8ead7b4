/*
 * Keeps parameters in insertion order: keys lists each key once, and values holds the latest text
 * for each key.
 */
package com.dralelin.news.common.exception;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text parameters of a request, kept in the order they were first put.
 */
public class RequestParams {

    private final List<String> keys = new ArrayList<String>();
    private final Map<String, String> values = new HashMap<String, String>();

    /**
     * Putting an existing key again replaces its value but keeps the key's first position.
     */
    public void put(String key, String value) {
        if (!values.containsKey(key)) {
            keys.add(key);
        }
        values.put(key, value);
    }

    public int size() {
        return keys.size();
    }

    public String getKey(int index) {
        return keys.get(index);
    }

    public String getValue(String key) {
        String value = values.get(key);
        // A missing key or a null value reads as empty text, so encoding never receives null.
        return value == null ? "" : value;
    }
}
