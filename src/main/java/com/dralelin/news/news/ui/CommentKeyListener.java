/*
 * Clears the whole reply prefix in one keystroke: when delete is pressed and the field holds
 * exactly "@" plus the trimmed reply name, the text is emptied.
 */
package com.dralelin.news.news.ui;

import android.view.KeyEvent;
import android.view.View;

class CommentKeyListener implements View.OnKeyListener {
    private final CommentPopupWindow popup;

    CommentKeyListener(CommentPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // deleting while only the "@name" reply prefix is left clears it at once
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (popup.replyTo != null) {
                String text = popup.inputEdit.getText().toString();
                if (popup.replyTo != null && text.equals("@" + popup.getReplyName(popup.replyTo).trim())) {
                    popup.inputEdit.setText("");
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the delete
        // itself.
        return false;
    }
}
