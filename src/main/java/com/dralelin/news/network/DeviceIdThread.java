/*
 * Looks up a cached id through FileCache2.getCacheSize on its own thread and reports it to the
 * callback with code 1.
 */
package com.dralelin.news.network;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.util.FileCache2;

class DeviceIdThread extends Thread {
    final AppUpdateManager owner;
    final Activity activity;
    final ResultCallback callback;

    DeviceIdThread(AppUpdateManager owner, Activity act, ResultCallback resultCallback) {
        this.owner = owner;
        this.activity = act;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        Looper.prepare();
        String devId = FileCache2.getCacheSize(activity);
        if (TextUtils.isEmpty(devId)) {
            // TextUtils.isEmpty covers both null and "", so the callback receives "0" instead of
            // an empty value.
            callback.onResult(1, String.valueOf(0));
        } else {
            callback.onResult(1, devId);

        }

    }
}
