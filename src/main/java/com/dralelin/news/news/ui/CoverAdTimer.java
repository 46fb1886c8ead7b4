/*
 * Counts down the cover ad's display time and finishes the cover activity when it ends. The caller
 * supplies the duration and the tick interval, and individual ticks are ignored.
 */
package com.dralelin.news.news.ui;

import android.os.CountDownTimer;

class CoverAdTimer extends CountDownTimer {
    final CoverADActivity activity;

    CoverAdTimer(CoverADActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {

        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
