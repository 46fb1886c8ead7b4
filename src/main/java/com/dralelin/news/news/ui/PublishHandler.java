/*
 * Message handler for the publish activity, holding the activity only through a weak reference, so
 * queued messages don't keep it reachable after it closes.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PublishHandler extends Handler {
    private final WeakReference activityRef;

    public PublishHandler(ExpertCommunityPublishActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ExpertCommunityPublishActivity activity = (ExpertCommunityPublishActivity) activityRef.get();
        int m = msg.what;
    }
}
