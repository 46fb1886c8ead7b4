/*
 * Forwards every click on its view to MessagesActivity.Button, passing the clicked view.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class MessagesClickListener1 implements View.OnClickListener {

    final MessagesActivity activity;

    MessagesClickListener1(MessagesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.Button(v);
    }
}
