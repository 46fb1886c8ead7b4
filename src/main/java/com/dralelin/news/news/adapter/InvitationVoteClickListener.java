/*
 * Vote handler for an InvitationDetailAdapter row. A row already voted shows a hud toast.
 * Otherwise the handler sends the comment id through praiseHelper and records this row's views and
 * Comment on the adapter for the later vote update.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.model.Comment;
import com.dralelin.news.common.util.ToastHelper;

/**
 * 点赞监听函数
 */
class InvitationVoteClickListener implements View.OnClickListener {
	final InvitationDetailAdapter adapter;
	final ViewHolder holder;
	final Comment reply;

	InvitationVoteClickListener(InvitationDetailAdapter adapter, ViewHolder holder, Comment reply) {
		this.adapter = adapter;
		this.holder=holder;
		this.reply=reply;
	}

	@Override
	public void onClick(View v) {
		// The keyed tag set in getView; a request is sent only when it is false.
		boolean isParise = (Boolean) holder.voteCountText.getTag(R.id.isParise);
		// Unboxing fails when the tag is missing, so getView must set it on every row.
		if (isParise) {
			ToastHelper.showHudToast(adapter.context, R.drawable.hook, "您已点赞过");
		} else {
			adapter.praiseHelper.deleteComment(reply.getCommentId());
			// Only the last tapped row is remembered. Another tap before praise() runs replaces
			// it.
			adapter.voteCountView = holder.voteCountText;
			adapter.voteAnimView = holder.voteAnimText;
			adapter.voteBgView = holder.voteImageView;
			adapter.praisedReply = reply;
		}
	}
}
