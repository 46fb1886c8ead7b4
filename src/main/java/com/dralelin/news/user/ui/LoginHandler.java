package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.BackgroundResult;
import com.dralelin.news.common.model.LoginResult;
import com.dralelin.news.common.model.RegisterResult;
import com.dralelin.news.common.model.UpdateResult;

import java.lang.ref.WeakReference;

/**
 * Routes login, error, update, registration and background results to LoginActivity. Messages are
 * dropped once the activity is gone.
 */
class LoginHandler extends Handler {

    private final WeakReference activityRef;

    public LoginHandler(LoginActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() != null) {
            LoginActivity activity = (LoginActivity) activityRef.get();
            // The loading dialog is dismissed for every message, before dispatch, whether the code
            // is handled or not.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            LoginResult result;
            switch (msg.what) {
                case 1:
                    result = msg.obj == null ? null : (LoginResult) msg.obj;
                    activity.handleLoginResult(result);
                    break;
                // Codes 17, 5 and 14 share handleError. obj is read as a LoginResult or null.
                case 17:
                case 5:
                case 14:
                    result = msg.obj == null ? null : (LoginResult) msg.obj;
                    activity.handleError(result);
                    break;
                // Codes 9, 241 and 240 cast obj directly, so it must be the matching result type
                // or null.
                case 9:
                    activity.handleUpdateResult((UpdateResult) msg.obj);
                    break;
                case 241:
                    activity.handleRegisterResult((RegisterResult) msg.obj);
                    break;
                case 240:
                    activity.handleResult((BackgroundResult) msg.obj);
            }
        }
    }
}
