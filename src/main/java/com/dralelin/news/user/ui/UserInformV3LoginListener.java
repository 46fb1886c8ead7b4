/*
 * On confirm, starts LoginActivity from the fragment's context as a plain launch, with no request
 * code or extras; cancel does nothing.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;

import com.dralelin.news.common.util.DialogCallback;

class UserInformV3LoginListener implements DialogCallback{
    final UserInformV3Fragment fragment;

    UserInformV3LoginListener(UserInformV3Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onConfirm() {
        fragment.startActivity(new Intent(fragment.context, LoginActivity.class));
    }

    @Override
    public void onCancel() {

    }
}
