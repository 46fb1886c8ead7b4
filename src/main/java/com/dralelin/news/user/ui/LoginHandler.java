/*
 * Routes login-related results to LoginActivity. Code 1 gives a LoginResult3 to handleLoginResult,
 * 9 gives a UserLoginResult to handleUpdateResult, 241 gives a WxUserInfo to handleRegisterResult
 * and 240 gives a WxToken to handleResult, while the error codes share handleError. Each message
 * that reaches a live activity first dismisses its loading dialog.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.LoginResult3;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.model.WxToken;
import com.dralelin.news.common.model.WxUserInfo;

import java.lang.ref.WeakReference;

class LoginHandler extends Handler {

    private final WeakReference activityRef;

    public LoginHandler(LoginActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The reference is weak, so once the activity has been collected, messages are dropped
        // untouched.
        if (activityRef.get() != null) {
            LoginActivity activity = (LoginActivity) activityRef.get();
            // loadingDialog is null when no dialog was shown, hence the check before dismissing.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    activity.handleLoginResult((LoginResult3) msg.obj);
                    break;
                // Codes 17, 5 and 14 share handleError. obj is a LoginResult3 (14), a
                // UserLoginResult (17, 5) or a message text (5), or null.
                case 17:
                case 5:
                case 14:
                    activity.handleError(msg.obj);
                    break;
                case 9:
                    activity.handleUpdateResult((UserLoginResult) msg.obj);
                    break;
                case 241:
                    activity.handleRegisterResult((WxUserInfo) msg.obj);
                    break;
                // case 240 is the last label, so having no break after it changes nothing.
                case 240:
                    activity.handleResult((WxToken) msg.obj);
            }
        }
    }
}
