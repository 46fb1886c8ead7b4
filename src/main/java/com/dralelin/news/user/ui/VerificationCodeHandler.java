/*
 * Handles the verification screen's messages: a resent code, a failed code request, and countdown
 * ticks. Only a weak reference to the activity is kept, so messages that arrive after it has been
 * collected are dropped. Unknown what values do nothing.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.R;
import com.dralelin.news.common.model.LoginResult;
import com.dralelin.news.common.util.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * handler 处理获取验证码和倒计时
 */
class VerificationCodeHandler extends Handler {
    //弱引用防止内存泄露
    private final WeakReference activityRef;

    public VerificationCodeHandler(VerificationCodeActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() != null) {
            VerificationCodeActivity activity = (VerificationCodeActivity) activityRef.get();

            switch (msg.what) {
                case 6:
                    // The resent code (askForPhoneCode reports 6). obj must be a LoginResult; its code becomes verifyCode, or "" when null,
                    // before the countdown starts.
                    LoginResult loginResult = (LoginResult)msg.obj;

                    activity.verifyCode = loginResult.getCode()==null ? "" : loginResult.getCode().toString();
                    activity.startCountdown();
                    break;

                // Only shows the failure toast; the countdown is not started and verifyCode keeps
                // its previous value.
                case 14:
                    ToastHelper.showHudToast(activity.getApplication(),  R.drawable.error, activity.getString(R.string.user_tips_get_code_failure));
                    break;

                // Sent by the countdown task after it has already decremented countdown, so
                // updateCountdown sees the new value on this thread.
                case 8:
                    activity.updateCountdown();
                    break;
            }
        }
    }
}
