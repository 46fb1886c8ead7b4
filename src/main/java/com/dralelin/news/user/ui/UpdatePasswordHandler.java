package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.common.model.PublishResult;
import com.dralelin.news.common.util.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending message does not keep it alive.
 */
class UpdatePasswordHandler extends Handler {

    private final WeakReference activityRef;

    public UpdatePasswordHandler(UpdatePasswordActivity activities) {
        activityRef = new WeakReference(activities);
    }

    @Override
    public void handleMessage(Message msg1) {
        // Reading the reference once means the activity cannot be cleared between the null check
        // and its use.
        UpdatePasswordActivity activity = (UpdatePasswordActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        PublishResult result = ((PublishResult) msg1.obj);

        // Progress is dismissed whether or not a result arrived. With no result the generic failure
        // toast shows and the switch is skipped.
        if (result != null) {
            activity.dismissProgress();
        } else {
            activity.dismissProgress();
            ToastHelper.showHudToast(activity.getBaseContext(), R.drawable.error, activity.getString(R.string.user_tips_set_failure));
            return;
        }


        switch (msg1.what) {
            case 1:
                activity.onPasswordUpdated();
                break;
            case 14:
                // An empty message shows nothing for code 14.
                if (!TextUtils.isEmpty(result.getMessage())) {
                    ToastHelper.showHudToast(activity.getBaseContext(), R.drawable.error, result.getMessage());
                }
                break;
            default:
                break;

        }// switch

    }
}
