/*
 * Handles the copy entry of the adapter's popup menu. It dismisses the popup first, then reports
 * action code 0 with the stored positions. The reply and transmit listeners use codes 1 and 2.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

/*
 * 复制popuWindow点击事件Listener
 */
class CopyMenuListener implements View.OnClickListener {
    final DynamicAdapter adapter;
    final int groupPosition;
    final int itemPosition;

    CopyMenuListener(DynamicAdapter adapter, int groupPosition, int itemPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.popupWindow.dismiss();
        if (adapter.listener != null) {
            // Nothing is reported when no listener is set; the popup is closed either way.
            adapter.listener.onItemMoved(0, groupPosition, itemPosition);
        }

    }
}
