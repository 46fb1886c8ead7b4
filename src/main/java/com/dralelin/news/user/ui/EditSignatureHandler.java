/*
 * Calls onUpdateFailed on EditSignatureActivity for messages with what 0 and ignores every other
 * code. It reaches the activity through a weak reference, so a queued message does not keep the
 * activity reachable.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class EditSignatureHandler extends Handler {

    private final WeakReference activityRef;

    public EditSignatureHandler(EditSignatureActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef != null) {
            switch (msg.what) {
                case 0: {
                    EditSignatureActivity activity = (EditSignatureActivity) activityRef.get();
                    // A cleared reference means the activity is gone, so the message is dropped.
                    if (activity != null) {
                        activity.onUpdateFailed();
                    }
                    break;
                }
            }
        }
    }
}
