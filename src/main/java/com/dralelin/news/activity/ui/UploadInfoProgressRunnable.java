/*
 * Copies the activity's current progressPercent into its progress bar and text, e.g. 42 gives
 * "42%"; it touches views, so it must run on the UI thread.
 */
package com.dralelin.news.activity.ui;

class UploadInfoProgressRunnable implements Runnable {

    final UploadInfoActivity activity;

    UploadInfoProgressRunnable(UploadInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The percent is read when the runnable runs, not when it was posted, so the latest value
        // is shown.
        activity.uploadProgressBar.setProgress(activity.progressPercent);
        activity.progressText.setText(activity.progressPercent + "%");
    }
}
