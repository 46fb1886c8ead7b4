/*
 * Opens the user center when a commenter's name is tapped, passing the stored UserInfo2 and a null
 * Comment2 to the adapter.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.common.model.UserInfo2;

class UserNameClickListener implements android.view.View.OnClickListener
{
    
    UserNameClickListener(NewCommentAdapter adapter2, UserInfo2 commentInfo)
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
