/*
 * WebView subclass that adds no behaviour of its own; its three constructors only pass through, so
 * the layouts can inflate it with attributes and an optional style.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Plain WebView declared in the layouts of the web pages (notice page, rules page, web page).
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
