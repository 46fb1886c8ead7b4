/*
 * Forwards every click on its view to MessagesActivity.privateMsgClickListener, passing the
 * clicked view.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class MessagesClickListener2 implements View.OnClickListener {

    final MessagesActivity activity;

    MessagesClickListener2(MessagesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.privateMsgClickListener(v);
    }
}
