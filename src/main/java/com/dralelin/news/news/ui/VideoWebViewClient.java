/*
 * Keeps link navigation inside the video WebView and counts finished page loads in the activity's
 * loadState.
 */
package com.dralelin.news.news.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class VideoWebViewClient extends WebViewClient {
    private final VideoActivity activity;

    VideoWebViewClient(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The title is reset only when the counter is 1 on entry; since it only rises here, later
        // loads skip this.
        if (this.activity.loadState == 1) {
            this.activity.setTitle(this.activity.newsId);
        }
        this.activity.loadState++;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading here and returning true keeps the URL in this WebView instead of passing it
        // elsewhere.
        view.loadUrl(url);
        return true;
    }
}
