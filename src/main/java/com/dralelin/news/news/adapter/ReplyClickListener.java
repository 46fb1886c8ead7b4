/*
 * Starts a reply on tap by passing the stored UserInfo to the owner's reply method, with null as
 * the second argument.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.common.entity.UserInfo;

/**
 * 点击回复时候的显示的监听器
 * 
 */
class ReplyClickListener implements android.view.View.OnClickListener {
	final CommentPopupController owner;
	final UserInfo reply;

	ReplyClickListener(CommentPopupController owner, UserInfo replyUser) {
		this.owner = owner;
		this.reply = replyUser;
	}

	@Override
	public void onClick(View v) {
		owner.reply(reply, null);
	}
}
