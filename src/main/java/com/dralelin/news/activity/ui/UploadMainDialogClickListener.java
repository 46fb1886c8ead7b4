/*
 * Handles the size-warning popup's two buttons on the upload list: "now" closes it and starts the
 * upload task, "later" only closes it.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.util.Logger;

class UploadMainDialogClickListener implements View.OnClickListener {

    final UploadMainFragment fragment;

    UploadMainDialogClickListener(UploadMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Exceptions, such as a missing popup, are logged and the click is ignored.
        try {
            switch (v.getId()) {
                case R.id.btnNowUpload:
                    fragment.sizeWarningPopup.dismiss();
                    fragment.startUploadTask();
                    break;
                case R.id.btnLaterUpload:
                    fragment.sizeWarningPopup.dismiss();
                    break;
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
    }
}
