/*
 * Keeps every link inside the same WebView and counts finished page loads in the activity's
 * pageState to decide when to set the title.
 */
package com.dralelin.news.activity.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SubjectVideoWebViewClient extends WebViewClient {

    final SubjectVideoActivity activity;

    SubjectVideoWebViewClient(SubjectVideoActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The subject name becomes the title only on the finish at which pageState is 1; every
        // finish then raises the counter, so while it only rises this happens once.
        if (activity.pageState == 1) {
            activity.setTitle(activity.subject.getSubjectName());
        }
        activity.pageState++;
    }
}
