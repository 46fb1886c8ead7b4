/*
 * Ignores the clicked view and forwards every click to the user center activity's
 * onAvatarPopupClick method.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class FansClickListener implements View.OnClickListener {
    final UserCenterv6Activity activity;

    FansClickListener(UserCenterv6Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onAvatarPopupClick();
    }
}
