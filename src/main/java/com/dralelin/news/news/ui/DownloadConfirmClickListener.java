/*
 * Confirm action for the image-download dialog. On click it reads the link for the page the image
 * activity's pager is showing, passes that link to the shared download helper, and then dismisses
 * the dialog.
 */
package com.dralelin.news.news.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelin.news.common.util.NetworkUtils2;

class DownloadConfirmClickListener implements android.view.View.OnClickListener {
    final ImageDownloadDialogListener download;

    final Dialog dialog;

    DownloadConfirmClickListener(ImageDownloadDialogListener downloaddialog, Dialog dialog1)
    {
        this.download = downloaddialog;
        this.dialog = dialog1;
    }

    @Override
    public void onClick(View v)
    {
        // The pager's current index selects the adapter item, so adapter items and pager pages
        // must line up one to one; the item is cast to String.
        String link = (String)download.activity.getAdapter().getItems().get(this.download.activity.getViewPager().getCurrentItem());
        NetworkUtils2.downloadImage(download.activity, link,null);
        dialog.dismiss();
    }
}
