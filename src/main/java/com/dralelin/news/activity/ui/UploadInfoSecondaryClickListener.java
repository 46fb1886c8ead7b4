/*
 * Forwards every click on the views it is set on to UploadInfoActivity.BtnClick, which chooses the
 * action by view.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class UploadInfoSecondaryClickListener implements View.OnClickListener {

    final UploadInfoActivity activity;

    UploadInfoSecondaryClickListener(UploadInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.BtnClick(v);
    }
}
