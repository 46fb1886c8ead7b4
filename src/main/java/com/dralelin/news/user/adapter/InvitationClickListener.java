/*
 * Opens the topic detail screen for a message's note when tapped. It passes the note id as the
 * noteId extra and starts the screen from the activity reached through the holder's adapter.
 */
package com.dralelin.news.user.adapter;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.common.model.CommentInfo;
import com.dralelin.news.news.ui.InvitationDetailActivity;

/*
话题点击跳转
 */
class InvitationClickListener implements View.OnClickListener {
    final MyMessageAdapter$NewsTypeMessageViewHolder holder;
    final CommentInfo message;

    InvitationClickListener(MyMessageAdapter$NewsTypeMessageViewHolder holder, CommentInfo message) {
        this.holder = holder;
        this.message = message;
    }

    public void onClick(View view) {

        Intent intent = new Intent(this.holder.adapter.activity, InvitationDetailActivity.class);
        // A message whose note is null throws NullPointerException here.
        intent.putExtra("noteId", this.message.note.id);
        this.holder.adapter.activity.startActivity(intent);
    }
}
