/*
 * Forwards every click it receives to the feedback activity's btn_click, which decides by view
 * what to do.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.btn_click(v);
    }
}
