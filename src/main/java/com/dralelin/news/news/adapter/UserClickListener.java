/*
 * Opens the user center for the user captured at construction when the view is tapped, passing
 * null as the second argument.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.common.model.UserInfo2;

class UserClickListener implements View.OnClickListener {

    final NewCommentAdapter adapter;

    final UserInfo2 user;

    UserClickListener(NewCommentAdapter adapter, UserInfo2 user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        adapter.openUserCenter(user, null);
    }
}
