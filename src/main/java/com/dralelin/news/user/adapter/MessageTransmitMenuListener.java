/*
 * Same pattern as the other message menu entries. Only the entry number differs, so the three
 * listeners can be told apart in one onMenuItemSelected switch.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

/**
 * Menu entry 2 of the message popup. The popup closes first, and the callback runs only if
 * actionListener is non-null, with the captured indices.
 */
class MessageTransmitMenuListener implements View.OnClickListener {
    final MyMessageAdapter adapter;
    final int commentIndex;
    final int groupIndex;
    final int itemIndex;

    /**
     * groupIndex, i and j are stored as given, with no range check, so their validity rests on
     * whoever built the popup.
     */
    MessageTransmitMenuListener(MyMessageAdapter adapter, int groupIndex, int i, int j) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.itemIndex = i;
        this.commentIndex = j;
    }

    public void onClick(View view) {
        this.adapter.popupWindow.dismiss();

        if (this.adapter.actionListener != null)
            this.adapter.actionListener.onMenuItemSelected(2, this.groupIndex, this.itemIndex, this.commentIndex);
    }
}
