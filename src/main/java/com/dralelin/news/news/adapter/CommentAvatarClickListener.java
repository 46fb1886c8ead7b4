/*
 * Click handler that opens the user center for a comment's author by handing the stored UserInfo2
 * to the adapter, with no Comment2.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.common.model.UserInfo2;

class CommentAvatarClickListener implements android.view.View.OnClickListener
{

	CommentAvatarClickListener(NewCommentAdapter adapter2, UserInfo2 commentInfo)
	{
		adapter = adapter2;
		user = commentInfo;
	}

	public void onClick(View v)
	{
		adapter.openUserCenter(user, null);
	}

	final NewCommentAdapter adapter;
	final UserInfo2 user;
}
