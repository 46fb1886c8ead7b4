/*
 * Row follow callback that stores i, s and j as the fragment's pageIndex, pageToken and total and
 * marks the fragment updated. It then shows the login dialog when no user id is saved, or
 * otherwise calls requestPage.
 */
package com.dralelin.news.user.ui;

import android.text.TextUtils;

import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.adapter.CommentCallback;

class AttentionListResultCallback implements CommentCallback {
    final AttentionListFragment fragment;

    AttentionListResultCallback(AttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComment(int i, String s, int j) {
        fragment.pageIndex = i;
        fragment.pageToken = s;
        fragment.total = j;
        fragment.updated = true;
        if (TextUtils.isEmpty(SettingsPrefs.getUserId(fragment.getActivity())))
            fragment.showLoginDialog();
        else
            fragment.requestPage();
    }
}
