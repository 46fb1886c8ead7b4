/*
 * Passes each click, with the clicked view, to the V3 information fragment's shared onViewClicked
 * method; no state is kept here.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class UserInformV3NicknameClickListener implements View.OnClickListener{
    final UserInformV3Fragment fragment;

    UserInformV3NicknameClickListener(UserInformV3Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.onViewClicked(view);
    }
}
