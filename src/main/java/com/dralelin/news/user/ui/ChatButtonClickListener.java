/*
 * Click listener that passes every click, together with the clicked view, to ChatActivity.Button.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class ChatButtonClickListener implements android.view.View.OnClickListener {

    final ChatActivity activity;

    ChatButtonClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        activity.Button(view);
    }
}
