/*
 * Ticks once a second while a video records, rescheduling itself on timerHandler and updating the
 * remaining-time tip and the elapsed-time label.
 */
package com.dralelin.news.activity.ui;

class RecordTimerTask implements Runnable {

    final RecordVideoActivity activity;

    RecordTimerTask(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.duration = (int) ((System.currentTimeMillis() - activity.startTime) / 1000);
        // Elapsed 73 seconds gives remainTime 7, so the tip shows once fewer than 10 of 80 seconds
        // remain.
        int remainTime = (int) (80L - activity.duration);
        if (remainTime < 10) {
            activity.mTxtTips.setText("您还可以录制" + remainTime + "秒");
        }
        activity.timerHandler.postDelayed(activity.timerTask, 1000);
        activity.counter++;
        // counter rolls into secondCounter at 60: after 75 ticks they hold 15 and 1.
        if (activity.counter >= 60) {
            activity.counter = activity.counter % 60;
            activity.secondCounter++;
        }
        activity.videoDuration = activity.formatTwoDigits(activity.secondCounter) + ":" + activity.formatTwoDigits(activity.counter);
        activity.mTxtCountTime.setText(activity.videoDuration);
    }
}
