/*
 * Cancel action for the image-download dialog. It keeps the long-click listener that built the
 * dialog, but on click it only dismisses the dialog, so no download starts.
 */
package com.dralelin.news.news.ui;

import android.app.Dialog;
import android.view.View;

class DownloadCancelClickListener  implements android.view.View.OnClickListener {
    final ImageDownloadDialogListener download;

    final Dialog dialog;

    DownloadCancelClickListener(ImageDownloadDialogListener downloaddialog, Dialog dialog1)
    {
        this.download = downloaddialog;
        this.dialog = dialog1;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
