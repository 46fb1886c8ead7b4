/*
 * Stores its activity only; the no-argument Handler constructor binds it to the constructing
 * thread's looper.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;

/**
 * Main-thread handler of AddFriendsActivity; no message is sent to it.
 */
class UiHandler extends Handler {

    final AddFriendsActivity activity;

    UiHandler(AddFriendsActivity activity) {
        this.activity = activity;
    }
}
