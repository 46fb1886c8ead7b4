/*
 * Starts login from the keyboard. On the Done action or the enter key it calls LoginActivity.login
 * and returns true to consume the event.
 */
package com.dralelin.news.user.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView view, int id, KeyEvent key) {
        // Done, or the enter key (IME_NULL)
        if ((id == EditorInfo.IME_ACTION_DONE) || (id == EditorInfo.IME_NULL)) {
            this.activity.login();
            return true;
        }
        // Returning false leaves any other editor action to the default handling.
        return false;
    }
}
