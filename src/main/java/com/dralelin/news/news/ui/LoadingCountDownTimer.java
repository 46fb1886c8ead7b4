/*
 * Countdown used by the loading screen. Ticks are ignored, and once the full duration has passed
 * it launches the cover ad screen from the loading activity.
 */
package com.dralelin.news.news.ui;

import android.os.CountDownTimer;

class LoadingCountDownTimer extends CountDownTimer {
    final LoadingActivity activity;

    LoadingCountDownTimer(LoadingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        CoverADActivity.launch(activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
