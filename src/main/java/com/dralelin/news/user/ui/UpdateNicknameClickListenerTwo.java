/*
 * Passes each click it gets straight to UpdateNicknameActivity.onClick, leaving the choice of
 * action to the activity.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class UpdateNicknameClickListenerTwo implements View.OnClickListener {

    final UpdateNicknameActivity activity;

    UpdateNicknameClickListenerTwo(UpdateNicknameActivity target) {
        activity = target;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
