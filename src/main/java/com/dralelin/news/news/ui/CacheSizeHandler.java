/*
 * Main-thread handler that shows a computed cache size in the settings screen's text view. It
 * holds the activity only weakly, so a pending message cannot keep a closed screen in memory.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

class CacheSizeHandler extends Handler {
    private final WeakReference activityRef;

    public CacheSizeHandler(SettingActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SettingActivity activity = (SettingActivity) activityRef.get();
        // The activity may already have been collected; the message is then dropped.
        if (activity == null) {
            return;
        }
        switch (msg.what) {

            case 1:
                // 更新缓存
                String cachSize = (String) msg.obj;
                // Null or empty text shows "0"; any other string is shown unchanged.
                if (TextUtils.isEmpty(cachSize)) {
                    activity.mTxtCacheSize.setText(String.valueOf(0));
                } else {
                    activity.mTxtCacheSize.setText(cachSize);
                }
                break;
            default:
                break;
        }
    }
}
