/*
 * Closes the dialog it was built with when the bound view is clicked; the clicked view itself is
 * not examined.
 */
package com.dralelin.news.news.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    private final PicBrowserLongClickListener owner;
    private final Dialog dialog;

    DismissDialogClickListener(PicBrowserLongClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
