/*
 * Two public strings with no behavior; both start null.
 */
package com.dralelin.news.common.model;

public class TextPair {
    public String first;
    public String second;
}
