/*
 * Handles a vote tap on a message row. It checks the isParise tag, then either deletes the comment
 * or submits a report through the adapter's voteHelper, and records the message and its vote views
 * on the adapter for later updates.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.model.CommentInfo;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.ToastHelper;

/*点赞
 */
class VoteClickListener implements View.OnClickListener {
    final MyMessageAdapter$NewsTypeMessageViewHolder holder;
    final CommentInfo message;

    VoteClickListener(MyMessageAdapter$NewsTypeMessageViewHolder holder, CommentInfo message) {
        this.holder = holder;
        this.message = message;
    }

    public void onClick(View view) {
        NewsItem item =  this.message.news;
        // A false isParise tag shows the already-voted toast and does nothing else; a missing tag
        // throws NullPointerException when unboxed.
        if (!(Boolean) this.holder.tv_voteCount.getTag(R.id.isParise)) {
            ToastHelper.showHudToast(this.holder.adapter.activity, R.drawable.hook, "您已点赞过");
        } else {
            int count = ((Integer) this.holder.mTxtMessageInfoTime.getTag()).intValue();
            // The Integer tag on mTxtMessageInfoTime picks the call: 5, 6 or 8 delete by comment
            // id, and any other value submits with the news id, type and channel.
            if (count == 5 || count == 6 || count == 8)
            {
                this.holder.adapter.voteHelper.deleteComment(this.message.commentId);
            } else {
                this.holder.adapter.voteHelper.submitCommentReport(item.getNewsId(), this.message.commentId, item.getNewsType(), item.getChannelType());
            }
            // Stored after the request so later steps, such as UpdateCountRunnable, update this
            // row's views.
            this.holder.adapter.selectedMessage = this.message;
            this.holder.adapter.voteCountView = this.holder.tv_voteCount;
            this.holder.adapter.voteAnimView =this.holder.tv_one;
            this.holder.adapter.voteIcon = this.holder.im_vote;

        }
    }
}
