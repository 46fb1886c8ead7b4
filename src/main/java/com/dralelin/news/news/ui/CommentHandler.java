package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so queued messages don't keep it alive.
 */
class CommentHandler extends Handler {
    private final WeakReference activityRef;
    public CommentHandler(CommentActivity activity) {
        activityRef = new WeakReference(activity);
    }
    @Override
    public void handleMessage(Message msg) {
        final CommentActivity activity = (CommentActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        System.out.println("==msg" + msg.what);
        // what 0 shows a toast; 7 (first page, refresh) and 59 (next page) pass the comment result on.
        // Other codes are ignored.
        switch (msg.what) {
            case 0:
                activity.showMessageToast(msg);
                break;
            case 7:
            case 59:
                activity.handleCommentResult(msg);
                break;
            default:
                break;
        }
    }
}
