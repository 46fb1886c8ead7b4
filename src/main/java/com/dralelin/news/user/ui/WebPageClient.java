/*
 * Links the WebView's load events to the activity's loadTipsView: a finished load hides it, and a
 * failed load shows its text.
 */
package com.dralelin.news.user.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page client of WebViewActivity: the tips view goes away when the page is loaded and shows its
 * text when loading fails.
 */
class WebPageClient extends WebViewClient {

    final WebViewActivity activity;

    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // If an error has already shown the tips text, a later page-finished event leaves that
        // text visible instead of hiding it.
        if (!this.activity.loadTipsView.isTextShown()) {
            this.activity.loadTipsView.hideView();
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Showing the text is also the mark that onPageFinished checks.
        this.activity.loadTipsView.showText();
    }
}
