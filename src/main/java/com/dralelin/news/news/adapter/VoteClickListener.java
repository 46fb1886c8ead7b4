/*
 * Like-button handler for one comment row. A row that is already liked only shows a toast;
 * otherwise it submits the like and records the row's views and comment on the adapter for later
 * updates.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.util.ToastHelper;

class VoteClickListener implements View.OnClickListener {
    final GroupedCommentAdapter adapter;
    final ChildViewHolder holder;
    final Comment2 comment;

    VoteClickListener(GroupedCommentAdapter adapter, ChildViewHolder holder, Comment2 comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The R.id.isParise tag must already hold a Boolean, because unboxing an unset tag throws.
        boolean isCurrentPraised = (Boolean) holder.voteCountView.getTag(R.id.isParise);
        if (isCurrentPraised) {
            ToastHelper.showHudToast(adapter.context, R.drawable.hook, "您已点赞过");
        } else {
            adapter.likeManager.submitCommentReport(adapter.commentContext.getNewsId(), comment.getCommentId(), adapter.commentContext.getNewsType(), adapter.commentContext.getChannelType());
            // Only the most recently clicked row is kept, and VoteCountUpdater writes to these
            // views.
            adapter.voteCountView = holder.voteCountView;
            adapter.voteAnimView = holder.oneView;
            adapter.voteIconView = holder.voteIcon;
            adapter.selectedComment = comment;
        }
    }
}
