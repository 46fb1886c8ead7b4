/*
 * Forwards every click on the bound view to RecordVideoActivity.ViewClick, passing the clicked
 * view along unchanged.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class RecordVideoClickListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ViewClick(v);
    }
}
