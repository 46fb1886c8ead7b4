/*
 * Each run lowers the activity's countdown by one on the Timer thread, then sends message 8 so the
 * handler updates the display.
 */
package com.dralelin.news.user.ui;

import java.util.TimerTask;

/**
 * 倒计时任务,此任务重新获取验证码倒计时.
 */
class VerificationCodeCountdownTask extends TimerTask {
    final VerificationCodeActivity activity;

    VerificationCodeCountdownTask(VerificationCodeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.countdown = activity.countdown - 1;
        activity.sendMessage(8, 0, 0, null);
    }
}
