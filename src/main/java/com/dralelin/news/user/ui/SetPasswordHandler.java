/*
 * Reports the outcome of setting a password to SetPasswordActivity. Each message dismisses the
 * loading dialog, then code 1 calls onSetSuccess, and code 14 shows a toast with the
 * PublishResult's message; other codes do nothing more. obj is cast before the switch, so it must
 * be a PublishResult or null for every code.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.R;
import com.dralelin.news.common.model.PublishResult;
import com.dralelin.news.common.util.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending message does not keep it alive.
 */
class SetPasswordHandler extends Handler {
    private final WeakReference activityRef;

    public SetPasswordHandler(SetPasswordActivity activities) {
        activityRef = new WeakReference(activities);
    }

    @Override
    public void handleMessage(Message msg1) {
        if (activityRef.get() != null) {
            SetPasswordActivity activity = (SetPasswordActivity) activityRef.get();
            activity.loadingDialog.dismiss();
            PublishResult result = (PublishResult) msg1.obj;
            switch (msg1.what) {
                case 1:
                    activity.onSetSuccess();
                    break;
                case 14:
                    // Code 14 needs a non-null result, because getMessage is called on it without
                    // a check.
                    ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, result.getMessage());
                    break;
                default:
                    break;


            }

        } // if

    }
}
