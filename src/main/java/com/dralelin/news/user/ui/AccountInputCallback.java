package com.dralelin.news.user.ui;

import com.dralelin.news.base.PageCallback;

/**
 * Holds the activity reference and declares no PageCallback methods of its own.
 */
class AccountInputCallback implements PageCallback {

    final AccountInputActivity activity;

    AccountInputCallback(AccountInputActivity activity) {
        this.activity = activity;
    }
}
