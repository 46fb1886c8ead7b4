/*
 * Forwards a click to NotNetWorkConnectionActivity.BtnClick, which receives the clicked view and
 * so can tell which button was pressed.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class NetErrorCloseClickListener implements View.OnClickListener {
    private final NotNetWorkConnectionActivity activity;

    NetErrorCloseClickListener(NotNetWorkConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.BtnClick(v);
    }
}
