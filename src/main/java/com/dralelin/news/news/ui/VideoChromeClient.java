/*
 * Shows the video page's load progress in the activity's title and progress bar.
 */
package com.dralelin.news.news.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dralelin.news.R;

class VideoChromeClient extends WebChromeClient {
    private final VideoActivity activity;

    VideoChromeClient(VideoActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int progress) {
        this.activity.setTitle(this.activity.getString(R.string.news_video_load_wait_tips) + progress + "%");
        // Scales 0-100 to the activity's 0-10000 progress range; for example, 45 becomes 4500.
        this.activity.setProgress(progress * 100);
        if (progress == 100) {
            // At 100 the wait text is replaced by the news id.
            this.activity.setTitle(this.activity.newsId);
        }
    }
}
