/*
 * Switches the activity's tips layout as the web page loads. A load error shows the tip text, and
 * a finished page hides the layout unless that text is showing.
 */
package com.dralelin.news.user.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class IntegralRuleWebViewClient extends WebViewClient {

    final IntegralRuleActivity activity;

    IntegralRuleWebViewClient(IntegralRuleActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Without this check, a finish that follows an error would hide the error text.
        if (!this.activity.mTipsLay.isTextShown()) {
            this.activity.mTipsLay.hideView();
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.activity.mTipsLay.showText();
    }
}
