/*
 * Timer task that leaves the loading screen. It picks the next screen from the first-start
 * setting, starts it, and finishes the loading activity, so back does not return to it.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;

import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.ui.SubscribeChannelActivity;

import java.util.TimerTask;

class LoadingTimerTask extends TimerTask {
    final LoadingActivity activity;

    LoadingTimerTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent;
        // When isFirstStart reports false the user goes to channel subscription; when it reports
        // true they go straight to the home screen.
        if (!SettingsPrefs.isFirstStart(activity
                .getApplication())) {
            intent = new Intent(activity,
                    SubscribeChannelActivity.class);
        } else {
            intent = new Intent(activity,
                    NewsHomeActivity.class);
        }

        activity.startActivity(intent);
        activity.finish();
        return;
    }
}
