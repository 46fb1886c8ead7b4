/*
 * On the delete key, clears CommentSharePopup's input when it holds nothing but "@" plus the
 * trimmed reply name, so one press removes the whole mention.
 */
package com.dralelin.news.news.ui;

import android.view.KeyEvent;
import android.view.View;

class CommentShareKeyListener implements android.view.View.OnKeyListener {
    final CommentSharePopup popup;

    CommentShareKeyListener(CommentSharePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && popup.replyComment != null) {
            String content = popup.input.getText().toString();
            if (popup.replyComment != null
                    && content.equals("@" + popup.getReplyName(popup.replyComment).trim())) {
                popup.input.setText("");
            }
        }
        // Returning false passes the key on, so the normal delete still runs after this check.
        return false;
    }
}
