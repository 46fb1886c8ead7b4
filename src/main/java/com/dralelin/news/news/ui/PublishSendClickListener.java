/*
 * Forwards every click it receives to ExpertCommunityPublishActivity.onClick, so the activity
 * handles it by view id.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class PublishSendClickListener implements View.OnClickListener {
    final ExpertCommunityPublishActivity activity;

    PublishSendClickListener(ExpertCommunityPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
