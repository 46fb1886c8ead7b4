/*
 * Adapter callback for a follow action: it stores the row's id, user id string and position on the
 * activity and marks a follow as pending, then shows the login dialog when no user id is saved, or
 * otherwise calls followUser.
 */
package com.dralelin.news.user.ui;

import android.text.TextUtils;

import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.adapter.CommentCallback;

class AttentionFansStateCallback implements CommentCallback {
    final AttentionFansListActivity activity;

    AttentionFansStateCallback(AttentionFansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComment(int id, String s, int type) {
        activity.pendingId = id;
        activity.pendingUserId = s;
        activity.pendingPosition = type;
        activity.pendingFollowFlag = true;
        if (TextUtils.isEmpty(SettingsPrefs.getUserId(activity.getApplication())))
            activity.showLoginDialog();
        else
            activity.followUser();
    }
}
