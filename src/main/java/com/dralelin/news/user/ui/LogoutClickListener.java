package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards any click to the activity's onViewpointClick; the clicked view is ignored.
 */
final class LogoutClickListener implements View.OnClickListener {
    final UserCenterv6Activity activity;

    LogoutClickListener(UserCenterv6Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onViewpointClick();
    }
}
