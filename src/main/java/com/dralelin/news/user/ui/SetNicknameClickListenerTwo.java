/*
 * Passes each click it receives to SetNicknameActivity.onClick unchanged, so the activity decides
 * by the clicked view.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class SetNicknameClickListenerTwo implements View.OnClickListener {

    final SetNicknameActivity activity;

    SetNicknameClickListenerTwo(SetNicknameActivity target) {
        activity = target;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
