/*
 * Handles the transmit entry of the adapter's popup. It closes the popup, then sends action code 2
 * with the captured group and item positions to the adapter's listener, when one is set.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

/*
 * 转发popuWindow点击事件Listener
 */
class TransmitMenuListener implements View.OnClickListener {
    final DynamicAdapter adapter;
    final int groupPosition;
    final int itemPosition;

    TransmitMenuListener(DynamicAdapter adapter, int groupPosition, int itemPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.popupWindow.dismiss();
        if (adapter.listener != null) {
            adapter.listener.onItemMoved(2, groupPosition, itemPosition);
        }
    }
}
