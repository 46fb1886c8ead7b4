/*
 * Forwards every click on its view to UpdatePasswordActivity.onClick, which picks the action by
 * the view passed.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class UpdatePasswordClickListener implements View.OnClickListener {

    final UpdatePasswordActivity activity;

    UpdatePasswordClickListener(UpdatePasswordActivity target) {
        activity = target;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
