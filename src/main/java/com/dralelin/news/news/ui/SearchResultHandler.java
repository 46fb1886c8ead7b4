/*
 * Delivers search results to SearchNewsResultActivity, held weakly so messages arriving after it
 * is collected are dropped.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.view.ProgressHUD;

import java.lang.ref.WeakReference;

class SearchResultHandler extends Handler {
    private final WeakReference activityRef;

    public SearchResultHandler(SearchNewsResultActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() != null) {
            SearchNewsResultActivity activity = (SearchNewsResultActivity) activityRef.get();
            // The current HUD is dismissed for every message, including codes the switch ignores.
            ProgressHUD.dismissCurrent();
            switch (msg.what) {
                case 54:
                    activity.handleMessage(msg);
                    break;
                case 0:
                    String error = null;
                    // msg.obj is expected to be a String; a failed cast is caught and printed, and
                    // onSearchFailed then receives null, as it also does when obj is null.
                    try {
                        error = (String) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.onSearchFailed(error);
                    break;
            }
        }
    }
}
