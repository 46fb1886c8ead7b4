/*
 * Handler bound to the loading activity whose handleMessage ignores every message it receives.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
    final LoadingActivity activity;

    LoadingHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
