/*
 * Click handler for a dialog's cancel button: it dismisses the dialog first and then, when a
 * callback was supplied, reports the cancel to it.
 */
package com.dralelin.news.common.util;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DialogCallback callback;

    CancelClickListener(AlertDialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
