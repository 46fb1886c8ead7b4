/*
 * Shows WebView loading progress in the activity's title and progress bar, then restores the app
 * name as the title once loading reaches 100.
 */
package com.dralelin.news.news.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dralelin.news.R;

class DralelinChromeClient extends WebChromeClient {
    private final DralelinActivity activity;

    DralelinChromeClient(DralelinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.setTitle("请等待，页面加载中……" + newProgress + "%");
        // Activity progress runs from 0 to 10000, so 45 percent becomes 4500.
        activity.setProgress(newProgress * 100);
        if (newProgress == 100) {
            activity.setTitle(R.string.app_name);
        }
    }
}
