/*
 * Routes messages posted to this handler to AcitivityCenterActivity.handleMessage, holding the
 * activity only through a weak reference so queued messages don't keep it reachable.
 */
package com.dralelin.news.activity.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityCenterHandler extends Handler {

    private final WeakReference activityRef;

    public ActivityCenterHandler(AcitivityCenterActivity activity) {
        super();
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        AcitivityCenterActivity activity = (AcitivityCenterActivity) activityRef.get();
        // Once the activity has been collected, later messages are silently dropped.
        if (activity != null) {
            activity.handleMessage(message);
        }
    }
}
