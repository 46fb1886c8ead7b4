/*
 * Passes each click to SettingActivity.Button with the clicked view, so one listener can serve
 * several views.
 */
package com.dralelin.news.news.ui;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.Button(v);
    }

}
