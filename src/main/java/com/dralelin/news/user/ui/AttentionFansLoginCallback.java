/*
 * Dialog callback used by AttentionFansListActivity when login is needed: confirming starts
 * LoginActivity with enterType 8 under request code 8, so the result returns to the activity, and
 * cancelling does nothing.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;

import com.dralelin.news.common.util.DialogCallback;

class AttentionFansLoginCallback implements DialogCallback {
    final AttentionFansListActivity activity;

    AttentionFansLoginCallback(AttentionFansListActivity activity) {
        this.activity = activity;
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
