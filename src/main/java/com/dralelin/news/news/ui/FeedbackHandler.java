/*
 * Delivers results of the feedback submission to the feedback activity. It reaches the activity
 * through a weak reference, so pending messages don't keep it reachable.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FeedbackHandler extends Handler {
    private final WeakReference activityRef;

    public FeedbackHandler(FeedbackActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() != null) {
            // The loading dialog is closed for every message before its code is looked at, so any
            // reply ends the wait.
            if (((FeedbackActivity) activityRef.get()).getLoadingDialog() != null) {
                ((FeedbackActivity) activityRef.get()).getLoadingDialog().dismiss();
            }
            // Code 0 carries an error text in obj for showMessage; code 2 carries a Boolean
            // success flag for onSubmitted.
            switch (msg.what) {
                case 0:
                    String errTips = msg.obj.toString();
                    ((FeedbackActivity) activityRef.get()).showMessage(errTips);
                    break;
                case 2:
                    boolean result = (Boolean) msg.obj;
                    ((FeedbackActivity) activityRef.get()).onSubmitted(result);
                    break;
            }
        }

    }
}
