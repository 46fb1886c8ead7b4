/*
 * Handles the reply to a nickname update for UpdateNicknameActivity. Every message first passes
 * the UpdateUserResult from obj to showUpdateFailure, whatever its code. Code 1 then calls
 * onUpdateSuccess and posts the same result on the default EventBus, where any UpdateUserResult
 * subscriber receives it. Code 14 calls showResultError. Nothing runs once the activity is gone.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.UpdateUserResult;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending message does not keep it alive.
 */
class UpdateNicknameHandler extends Handler {
    private final WeakReference activityRef;

    public UpdateNicknameHandler(UpdateNicknameActivity activities) {
        activityRef = new WeakReference(activities);
    }

    @Override
    public void handleMessage(Message msg1) {
        if (activityRef.get() != null) {
            UpdateNicknameActivity activity = (UpdateNicknameActivity) activityRef.get();
            UpdateUserResult result = (UpdateUserResult) msg1.obj;
            activity.showUpdateFailure(result);
            switch (msg1.what) {
                case 1:
                    activity.onUpdateSuccess();
                    de.greenrobot.event.EventBus.getDefault().post(result);
                    break;
                case 14:
                    activity.showResultError(result);
                    break;
                default:
                    break;

            }// switch
        } // if
    }
}
