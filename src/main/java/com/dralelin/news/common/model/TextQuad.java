/*
 * Four public strings with no behavior; all start null.
 */
package com.dralelin.news.common.model;

public class TextQuad {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
