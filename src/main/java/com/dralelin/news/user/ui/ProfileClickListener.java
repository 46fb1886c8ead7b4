package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards any click to the activity's onFansClick; the clicked view is ignored.
 */
final class ProfileClickListener implements View.OnClickListener {
    final UserCenterv6Activity activity;

    ProfileClickListener(UserCenterv6Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onFansClick();
    }
}
