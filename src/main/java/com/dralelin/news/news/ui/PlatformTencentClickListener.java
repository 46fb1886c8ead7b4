/*
 * Passes a click straight to PlatformActivity.onClick with the clicked view; it holds nothing but
 * the activity.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class PlatformTencentClickListener implements View.OnClickListener {
    private final PlatformActivity activity;

    PlatformTencentClickListener(PlatformActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
