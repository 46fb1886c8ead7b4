/*
 * Hands the click and its view to PlatformActivity.onClick; the listener keeps no state beyond the
 * activity.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class PlatformSinaClickListener implements View.OnClickListener {
    private final PlatformActivity activity;

    PlatformSinaClickListener(PlatformActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
