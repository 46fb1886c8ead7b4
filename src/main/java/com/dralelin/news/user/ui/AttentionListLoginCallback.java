/*
 * Login prompt callback for AttentionListFragment: confirming starts LoginActivity with enterType
 * 8 from the fragment, so the result comes back to the fragment under request code 8; cancelling
 * does nothing.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;

import com.dralelin.news.common.util.DialogCallback;

class AttentionListLoginCallback implements DialogCallback {
    final AttentionListFragment fragment;

    AttentionListLoginCallback(AttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("enterType", 8);
        fragment.startActivityForResult(intent, 8);
    }

    @Override
    public void onCancel() {
    }
}
