/*
 * Receives calls from page scripts and is registered by WapActivity under the name MyHandler. Each
 * method stores its value on the activity before posting, so the handler reads the new value:
 * message 2 for share text and 1 for the title.
 */
package com.dralelin.news.activity.ui;

import android.webkit.JavascriptInterface;

public class WapActivity$MyJavascriptInterface {
        final WapActivity activity;
        public WapActivity$MyJavascriptInterface(WapActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void setFirendUrl(String info) {
            activity.shareText = info;
            activity.postMessage(2, 0, 0, null);
        }

        @JavascriptInterface
        public void setTitle(String title) {
            activity.title = title;
            activity.postMessage(1, 0, 0, null);
        }
    }
