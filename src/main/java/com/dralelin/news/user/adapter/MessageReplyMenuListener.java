/*
 * The index triple is captured once, so a click reports the message the popup was built for, even
 * if the list changed since.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

/**
 * Menu entry 1 of the message popup. It closes the popup even with no listener set, then reports
 * the indices captured when the menu was set up.
 */
class MessageReplyMenuListener implements View.OnClickListener {
    final MyMessageAdapter adapter;
    final int commentIndex;
    final int groupIndex;
    final int itemIndex;

    /**
     * i becomes itemIndex and j becomes commentIndex, and the callback passes them on in that
     * order after the entry number 1.
     */
    MessageReplyMenuListener(MyMessageAdapter adapter, int groupIndex, int i, int j) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.itemIndex = i;
        this.commentIndex = j;
    }

    public void onClick(View view) {

        // popupWindow must be non-null by the time the entry is clicked, since it is dereferenced
        // without a check.
        this.adapter.popupWindow.dismiss();

        if (this.adapter.actionListener != null)
            this.adapter.actionListener.onMenuItemSelected(1, this.groupIndex, this.itemIndex, this.commentIndex);
    }
}
