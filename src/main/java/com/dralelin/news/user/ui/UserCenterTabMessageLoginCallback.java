/*
 * Confirm callback of a login prompt on the tabbed user center: confirming starts LoginActivity
 * for a result, and cancelling does nothing.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;

import com.dralelin.news.common.util.DialogCallback;

class UserCenterTabMessageLoginCallback implements DialogCallback {

    final UserCenterTabActivity activity;

    UserCenterTabMessageLoginCallback(UserCenterTabActivity target) {
        activity = target;
    }

    @Override
    public void onConfirm() {
        // The intent is built from the application context, but the activity starts it, so the
        // result comes back to that activity.
        Intent intent = new Intent(activity.getApplication(), LoginActivity.class);
        // The same value 12 serves as the enterType extra and as the request code seen in
        // onActivityResult.
        intent.putExtra("enterType", 12);
        activity.startActivityForResult(intent, 12);
    }

    @Override
    public void onCancel() {
    }
}
