/*
 * Passes each click, with the clicked view, to the information fragment's shared onSettingClick
 * method; no state is kept here.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class UserInformAreaClickListener implements View.OnClickListener {
    final UserInformFragment fragment;

    UserInformAreaClickListener(UserInformFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.onSettingClick(v);
    }
}
