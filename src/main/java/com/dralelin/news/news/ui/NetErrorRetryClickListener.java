/*
 * Passes the click on to NotNetWorkConnectionActivity.BtnClick with the clicked view; that method
 * decides what the button does.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class NetErrorRetryClickListener implements View.OnClickListener {
    private final NotNetWorkConnectionActivity activity;

    NetErrorRetryClickListener(NotNetWorkConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.BtnClick(v);
    }
}
