/*
 * Each click on the attached view calls InformListActivity.submit. The clicked view itself is
 * ignored.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class InformListClickListener implements View.OnClickListener {

    final InformListActivity activity;

    InformListClickListener(InformListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.submit();
    }
}
