/*
 * Handles taps on a list item's like control. If the like view's isParise tag is already true, it
 * shows a toast and stops. Otherwise it sends a like request through the owner's like controller,
 * using the session's user id, token and account, and records that row's like, channel title and
 * channel name views on the owner.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.entity.ArticleInfo;
import com.dralelin.news.common.util.ToastUtils;

/**
 * 点赞的监听器
 * 
 */
class LikeClickListener implements android.view.View.OnClickListener {
	final CommentPopupController owner;
	final ListItemHolder holder;
	final ArticleInfo article;

	LikeClickListener(CommentPopupController owner, ListItemHolder holder,
			ArticleInfo article) {
		this.owner = owner;
		this.holder = holder;
		this.article = article;
	}

	@Override
	public void onClick(View v) { // 请求点赞操作
		// The tag must be a Boolean set before any click; a missing tag unboxes null and throws.
		if ((Boolean) holder.likeView.getTag(R.id.isParise)) {
			ToastUtils.showToast(owner.context, R.drawable.hook, "您已点赞过");
			return;
		}
		owner.likeController.like(owner.session.getUserId(),
				article.getArticleId(), owner.session.getToken(),
				owner.session.getAccount());
		owner.savedLikeView = holder.likeView;
		owner.savedChannelTitleView = holder.channelTitle;
		owner.savedChannelNameView = holder.channelName;
	}
}
