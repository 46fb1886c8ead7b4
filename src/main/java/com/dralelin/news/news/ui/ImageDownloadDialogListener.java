/*
 * Long-press handler on the image activity that opens a download dialog. It builds the dialog from
 * the download layout, wires a cancel listener and a confirm listener, docks the window at the
 * bottom with a dimmed background, and shows it.
 */
package com.dralelin.news.news.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralelin.news.R;

class ImageDownloadDialogListener implements android.view.View.OnLongClickListener {
    final ImageActivity activity;

    ImageDownloadDialogListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.download_dialog);
        // Both listeners get this same dialog instance, so either one can dismiss it after acting.
        dialog.findViewById(R.id.btn_cancle).setOnClickListener(new DownloadCancelClickListener(this, dialog));
        dialog.findViewById(R.id.tv_download).setOnClickListener(new DownloadConfirmClickListener(this, dialog));
        Window window=dialog.getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.dimAmount=0.5f;
        // -1 and -2 are the LayoutParams values MATCH_PARENT and WRAP_CONTENT, so the dialog spans
        // the full width and is only as tall as its content.
        window.setLayout(-1, -2);
        window.setAttributes(params);
        dialog.show();
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
