package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards any click to the activity's onSpecialistCertificationClick; the view is ignored.
 */
final class MessageClickListener implements View.OnClickListener {
    final UserCenterv6Activity activity;

    MessageClickListener(UserCenterv6Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onSpecialistCertificationClick();
    }
}
