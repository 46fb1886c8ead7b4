package com.dralelin.news.user.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true consumes the action so the input method does nothing more. Any other action
     * returns false.
     */
    public boolean onEditorAction(TextView view, int id, KeyEvent key) {
        // 6 is IME_ACTION_DONE, 0 is IME_ACTION_UNSPECIFIED (e.g. the enter key)
        if ((id == 6) || (id == 0)) {
            this.activity.login();
            return true;
        }
        return false;
    }
}
