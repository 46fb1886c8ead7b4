/*
 * Opens the user center for the person who wrote a reply, passing the Comment2 to the adapter and
 * null for the user.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.common.model.Comment2;

class ReplyUserClickListener implements android.view.View.OnClickListener{
	/**
	 * 回复评论的评论回复  回复人点击
	 */
	
	final NewCommentAdapter adapter;
	final Comment2 comment;
	
	ReplyUserClickListener(NewCommentAdapter adapter, Comment2 comment){
		this.adapter = adapter;
		this.comment = comment;
	}
	
	public void onClick(View v)
	{
		adapter.openUserCenter(null, comment);
	}
}
