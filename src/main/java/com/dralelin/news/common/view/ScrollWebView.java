/*
 * WebView whose scroll changes also go, after the WebView's own handling, to one optional
 * RectChangeListener.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports every scroll change to the RectChangeListener set on it, as
 * (left, top, oldLeft, oldTop).
 */
public class ScrollWebView extends WebView {

    private RectChangeListener scrollChangeListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds a single listener: a new call replaces the old one, and null stops the reports.
     */
    public void setOnCustomScroolChangeListener(RectChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is called after the WebView's own onScrollChanged has run, with the same
        // four values.
        if (scrollChangeListener != null) {
            scrollChangeListener.onRectChanged(l, t, oldl, oldt);
        }
    }
}
