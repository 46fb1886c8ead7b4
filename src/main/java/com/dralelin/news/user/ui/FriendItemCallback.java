/*
 * Bridges the friend list's CommentCallback to AddFriendsActivity by copying the three arguments
 * into activity fields and then calling followUser.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.user.adapter.CommentCallback;

/**
 * Follow button of a friend row: keeps the row, the friend's id and the follow type on the
 * activity, then follows.
 */
class FriendItemCallback implements CommentCallback {

    final AddFriendsActivity activity;

    FriendItemCallback(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComment(int position, String userId, int subPosition) {
        // position is stored in friendId and subPosition in position, and all three assignments
        // precede followUser.
        activity.friendId = position;
        activity.userId = userId;
        activity.position = subPosition;
        activity.followUser();
    }
}
