package com.dralelin.news.user.ui;

import com.dralelin.news.base.ActivityMarker;

/**
 * Holds the activity reference and declares no ActivityMarker methods of its own.
 */
class AccountInputCallback implements ActivityMarker {

    final AccountInputActivity activity;

    AccountInputCallback(AccountInputActivity activity) {
        this.activity = activity;
    }
}
