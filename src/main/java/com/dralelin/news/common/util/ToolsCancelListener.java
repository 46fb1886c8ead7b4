/*
 * Cancel handler for the tools-layout dialog: it tells the callback, if one exists, before
 * dismissing, whereas CancelClickListener dismisses first.
 */
package com.dralelin.news.common.util;

import android.app.AlertDialog;
import android.view.View;

final class ToolsCancelListener implements View.OnClickListener {
    final DialogCallback callback;
    final AlertDialog dialog;

    ToolsCancelListener(DialogCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onCancel();
        }
        dialog.dismiss();
    }
}
