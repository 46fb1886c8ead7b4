/*
 * Bridges the send button to ChatActivity.Button, passing the view through, so one activity method
 * receives both chat button clicks.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class ChatSendClickListener implements android.view.View.OnClickListener {

    final ChatActivity activity;

    ChatSendClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    /**
     * Same handler as the other chat button listeners.
     */
    @Override
    public void onClick(View view) {
        activity.Button(view);
    }
}
