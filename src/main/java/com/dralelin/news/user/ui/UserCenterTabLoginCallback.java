/*
 * When the dialog is confirmed, starts LoginActivity with enterType 8 and request code 8, so the
 * result comes back to UserCenterTabActivity's onActivityResult. Cancelling does nothing.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;

import com.dralelin.news.common.util.DialogCallback;

class UserCenterTabLoginCallback implements DialogCallback {

    final UserCenterTabActivity activity;

    UserCenterTabLoginCallback(UserCenterTabActivity target) {
        activity = target;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity.getApplication(), LoginActivity.class);
        intent.putExtra("enterType", 8);
        activity.startActivityForResult(intent, 8);
    }

    @Override
    public void onCancel() {
    }
}
