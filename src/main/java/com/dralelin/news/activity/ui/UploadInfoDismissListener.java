/*
 * Closes the given dialog on click and does nothing else, leaving the activity's upload state
 * untouched.
 */
package com.dralelin.news.activity.ui;

import android.app.AlertDialog;
import android.view.View;

class UploadInfoDismissListener implements View.OnClickListener {

    final UploadInfoActivity activity;
    final AlertDialog dialog;

    UploadInfoDismissListener(UploadInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
