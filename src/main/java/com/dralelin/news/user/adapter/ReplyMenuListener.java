/*
 * Handles the reply entry of the adapter's popup. It closes the popup, then passes action code 1
 * with the group and item positions to the listener, if any.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

/*
 * 回复点击listener
 */
class ReplyMenuListener implements View.OnClickListener {
    final DynamicAdapter adapter;
    final int groupPosition;
    final int itemPosition;

    ReplyMenuListener(DynamicAdapter adapter, int groupPosition, int itemPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.popupWindow.dismiss();
        if (adapter.listener != null) {
            adapter.listener.onItemMoved(1, groupPosition, itemPosition);
        }
    }
}
