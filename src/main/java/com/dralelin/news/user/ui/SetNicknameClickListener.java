/*
 * Forwards every click on the view it is attached to straight to SetNicknameActivity.onClick,
 * which tells the views apart.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class SetNicknameClickListener implements View.OnClickListener {

    final SetNicknameActivity activity;

    SetNicknameClickListener(SetNicknameActivity target) {
        activity = target;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
