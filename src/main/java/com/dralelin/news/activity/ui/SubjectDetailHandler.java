/*
 * Routes messages posted to this handler to SubjectDetailActivity.handleMessage, holding the
 * activity weakly so queued messages don't keep it reachable.
 */
package com.dralelin.news.activity.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SubjectDetailHandler extends Handler {

    private final WeakReference activityRef;

    public SubjectDetailHandler(SubjectDetailActivity activity) {
        super();
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        SubjectDetailActivity activity = (SubjectDetailActivity) activityRef.get();
        // Messages that arrive after the activity has been collected are dropped.
        if (activity != null) {
            activity.handleMessage(message);
        }
    }
}
