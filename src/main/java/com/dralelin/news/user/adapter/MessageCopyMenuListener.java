/*
 * Builds one listener per popup entry, with the message position fixed at construction. A popup
 * opened for another message therefore needs new listener instances.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

/**
 * Menu entry 0 of the message popup. It always closes the popup, then passes the captured group,
 * item and comment indices to actionListener when one is set.
 */
class MessageCopyMenuListener implements View.OnClickListener {
    final MyMessageAdapter adapter;
    final int commentIndex;
    final int groupIndex;
    final int itemIndex;

    /**
     * Arguments come in the order group, i, j, and are stored as groupIndex, itemIndex and
     * commentIndex, in the same order the callback receives them.
     */
    MessageCopyMenuListener(MyMessageAdapter adapter, int groupIndex, int i, int j) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.itemIndex = i;
        this.commentIndex = j;
    }

    public void onClick(View view) {

        // dismiss comes before the null check, so the popup closes even when nobody listens.
        this.adapter.popupWindow.dismiss();

        if (this.adapter.actionListener != null)
            this.adapter.actionListener.onMenuItemSelected(0, this.groupIndex, this.itemIndex, this.commentIndex);
    }
}
