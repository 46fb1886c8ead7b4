package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards any click to the activity's openEditInfo; the clicked view is ignored.
 */
final class CollectClickListener implements View.OnClickListener {
    final UserCenterv6Activity activity;

    CollectClickListener(UserCenterv6Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    	activity.openEditInfo();
    }
}
