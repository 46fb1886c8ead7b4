/*
 * Passes every click on its view to UpdatePasswordActivity.onClick unchanged, and the activity
 * decides by the view.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class UpdatePasswordClickListenerTwo implements View.OnClickListener {

    final UpdatePasswordActivity activity;

    UpdatePasswordClickListenerTwo(UpdatePasswordActivity target) {
        activity = target;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
