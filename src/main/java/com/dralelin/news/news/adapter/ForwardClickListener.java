/*
 * Works like CopyClickListener but reports action type 2: it closes the adapter's popup, then
 * passes 2, the clicked view id and the row positions to the reply listener when one is set.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final GroupedCommentAdapter adapter;
    final int viewId;
    final int groupPosition;
    final int childPosition;
    ForwardClickListener(GroupedCommentAdapter adapter, int viewId, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.viewId = viewId;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.popupWindow.dismiss();
        if (adapter.replyListener != null) {
            adapter.replyListener.onAction(2, viewId, groupPosition, childPosition);
        }
    }
}
