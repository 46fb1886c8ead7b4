/*
 * Routes the reply to a nickname save back to SetNicknameActivity. For any message it dismisses
 * the loading dialog and passes obj, cast to UpdateUserResult, to onSaveResponse before the code
 * is looked at. Code 1 then moves on through continueToAvatar, and code 14 calls showErrorTip with
 * the same result. Messages that arrive after the activity is collected are dropped.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.UpdateUserResult;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending message does not keep it alive.
 */
class SetNicknameHandler extends Handler {
    private final WeakReference activityRef;

    public SetNicknameHandler(SetNicknameActivity activities) {
        activityRef = new WeakReference(activities);
    }

    @Override
    public void handleMessage(Message msg1) {
        if (activityRef.get() != null) {
            SetNicknameActivity activity = (SetNicknameActivity) activityRef.get();
            activity.loadingDialog.dismiss();
            UpdateUserResult result = (UpdateUserResult) msg1.obj;
            activity.onSaveResponse(result);
            switch (msg1.what) {
                case 1:
                    activity.continueToAvatar();
                    break;
                case 14:
                    activity.showErrorTip(result);
                    break;
                default:
                    break;


            }// switch

        } // if

    }
}
