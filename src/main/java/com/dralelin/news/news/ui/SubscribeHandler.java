/*
 * Main-thread handler that passes every message to the subscription screen's own handleMessage.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SubscribeHandler extends Handler {
    /**
     * Weak, so queued messages do not keep a closed screen alive; messages are dropped once it is
     * gone.
     */
    private final WeakReference activityRef;
    public SubscribeHandler(SubscribeActivity activity) {
        activityRef = new WeakReference(activity);
    }
    @Override
    public void handleMessage(Message msg) {
        SubscribeActivity activity = (SubscribeActivity) activityRef.get();
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }
}
