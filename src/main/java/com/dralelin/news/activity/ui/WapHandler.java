/*
 * Routes messages posted to this handler to WapActivity.handleMessage, holding the activity weakly
 * so queued messages don't keep it reachable.
 */
package com.dralelin.news.activity.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WapHandler extends Handler {

    private final WeakReference activityRef;

    public WapHandler(WapActivity activity) {
        super();
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        WapActivity activity = (WapActivity) activityRef.get();
        // Messages arriving after the activity has been collected are dropped.
        if (activity != null) {
            activity.handleMessage(message);
        }
    }
}
