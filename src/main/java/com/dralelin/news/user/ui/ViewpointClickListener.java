package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards any click to the activity's onAttentionListClick; the clicked view is ignored.
 */
final class ViewpointClickListener implements View.OnClickListener {
    final UserCenterv6Activity activity;

    ViewpointClickListener(UserCenterv6Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onAttentionListClick();
    }
}
