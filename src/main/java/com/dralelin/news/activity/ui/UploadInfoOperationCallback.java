/*
 * Confirming the dialog removes the activity from ActivityStack and finishes it with its
 * transition; cancelling leaves it open unchanged.
 */
package com.dralelin.news.activity.ui;

import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.util.DialogCallback;

class UploadInfoOperationCallback implements DialogCallback {

    final UploadInfoActivity activity;

    UploadInfoOperationCallback(UploadInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ActivityStack.getInstance().finishActivity(activity);
        activity.finishWithTransition();
    }

    @Override
    public void onCancel() {

    }
}
