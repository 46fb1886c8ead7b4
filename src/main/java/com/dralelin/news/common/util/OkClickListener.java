/*
 * Click handler for the tips dialog's confirm button: it reports the confirm to the callback, if
 * one exists, and only then dismisses, the reverse of CancelClickListener's order.
 */
package com.dralelin.news.common.util;

import android.app.AlertDialog;
import android.view.View;

final class OkClickListener implements View.OnClickListener {
    final DialogCallback callback;
    final AlertDialog dialog;

    OkClickListener(DialogCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onConfirm();
        }
        dialog.dismiss();
    }
}
