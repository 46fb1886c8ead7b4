/*
 * Confirm handler for the tools-layout dialog: it tells the callback, if one exists, and then
 * dismisses, the same order as OkClickListener.
 */
package com.dralelin.news.common.util;

import android.app.AlertDialog;
import android.view.View;

final class ToolsConfirmListener implements View.OnClickListener {
    final DialogCallback callback;
    final AlertDialog dialog;

    ToolsConfirmListener(DialogCallback callback, AlertDialog dialog) {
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
