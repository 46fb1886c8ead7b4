/*
 * Forwards a click to PlatformActivity.onClick, passing along the clicked view.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class PlatformBackClickListener implements View.OnClickListener {
    private final PlatformActivity activity;

    PlatformBackClickListener(PlatformActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
