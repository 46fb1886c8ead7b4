/*
 * On confirm, opens LoginActivity from the user center activity with extra enterType 8 and request
 * code 8, so the result comes back to that activity; cancel does nothing.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;

import com.dralelin.news.common.util.DialogCallback;

class AttentionLoginListener implements DialogCallback {
    final UserCenterv6Activity activity;

    AttentionLoginListener(UserCenterv6Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity.getApplication(), LoginActivity.class);
        intent.putExtra("enterType", 8);
        activity.startActivityForResult(intent, 8);
    }

    @Override
    public void onCancel() {}
}
