/*
 * Dialog callback that, on confirm, opens LoginActivity with enterType 10; cancel does nothing.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;

import com.dralelin.news.common.util.DialogCallback;
import com.dralelin.news.user.ui.LoginActivity;

class LoginRequestListener implements DialogCallback {
    private final NoteFragment fragment;

    LoginRequestListener(NoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("enterType", 10);
        // Started from the fragment, so the result with request code 100 is delivered to
        // NoteFragment's onActivityResult.
        fragment.startActivityForResult(intent, 100);
    }

    @Override
    public void onCancel() {

    }
}
