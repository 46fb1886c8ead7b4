/*
 * Confirms the retry dialog: starts the upload, closes the dialog, then marks the activity as
 * allowed to retry.
 */
package com.dralelin.news.activity.ui;

import android.app.AlertDialog;
import android.view.View;

class UploadInfoConfirmListener implements View.OnClickListener {

    final UploadInfoActivity activity;
    final AlertDialog dialog;

    UploadInfoConfirmListener(UploadInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.startUploading();
        dialog.dismiss();
        activity.canRetry = true;
    }
}
