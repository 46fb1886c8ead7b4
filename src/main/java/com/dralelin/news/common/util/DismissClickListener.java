/*
 * Click handler that only dismisses its dialog and calls no callback. The tips dialog uses it for
 * its close image.
 */
package com.dralelin.news.common.util;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
