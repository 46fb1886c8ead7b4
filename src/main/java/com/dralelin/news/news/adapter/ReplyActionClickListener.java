/*
 * Carries the row coordinates fixed at construction into the popup's reply action, and always
 * closes GroupedCommentAdapter's popup before any notification.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

/**
 * The popup's reply button: dismisses the popup and reports action 1 (reply) for the row the
 * popup was opened on, as CopyClickListener reports 0 and ForwardClickListener 2.
 */
class ReplyActionClickListener implements View.OnClickListener {
    final GroupedCommentAdapter adapter;
    final int viewId;
    final int groupPosition;
    final int childPosition;

    ReplyActionClickListener(GroupedCommentAdapter adapter, int viewId, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.viewId = viewId;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.popupWindow.dismiss();
        // With no replyListener set, the tap still closes the popup but reports nothing.
        if (adapter.replyListener != null) {
            adapter.replyListener.onAction(1, viewId, groupPosition, childPosition);
        }
    }
}
