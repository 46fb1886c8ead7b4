package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards any click to the activity's onEditNickname; the clicked view is ignored.
 */
final class SettingsClickListener implements View.OnClickListener {
    final UserCenterv6Activity activity;

    SettingsClickListener(UserCenterv6Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onEditNickname();
    }
}
