/*
 * Delivers the reply to an account input request back to AccountInputActivity on this handler's
 * thread. Every message first dismisses the activity's loading dialog. Code 6 then passes the
 * whole message to goToVerification, and code 14 shows a request-failure toast; any other code
 * only closes the dialog. Once the activity has been collected, messages are dropped.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.R;
import com.dralelin.news.common.util.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending message does not keep it alive.
 */
class AccountInputHandler extends Handler {
    private final WeakReference activityRef;

    public AccountInputHandler(AccountInputActivity activities) {
        activityRef = new WeakReference(activities);
    }

    @Override
    public void handleMessage(Message msg1) {
        if (activityRef.get() != null) {
            AccountInputActivity activity = (AccountInputActivity) activityRef.get();
            activity.loadingDialog.dismiss();
            switch (msg1.what) {
                case 6:
                    activity.goToVerification(msg1);
                    break;
                case 14:
                    ToastHelper.showHudToast(activity.getApplication(), R.drawable.error, activity.getString(R.string.user_tips_request_failure));
                    break;
                default:
                    break;

            }

        } // if

    }
}
