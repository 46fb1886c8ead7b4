/*
 * Set on login_btn. The shared switch sends that id to login(), which checks both fields before
 * any request is sent.
 */
package com.dralelin.news.user.ui;

import android.view.View;

/**
 * Forwards every click unchanged to the activity's shared onClick handler.
 */
final class LoginButtonClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onClick(v);
    }
}
