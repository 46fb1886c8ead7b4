/*
 * Handles a tap on a comment's praise control. A row already marked as praised only shows a toast;
 * otherwise a report is submitted through the adapter's comment sender using the shared news id,
 * news type and channel type.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.util.ToastHelper;

/**
 * @Description: 相对点赞数量的是否点赞的视图变化
 */
class PraiseClickListener implements View.OnClickListener {

    final NewCommentAdapter adapter;

    final PopupItemViews holder;

    final Comment2 comment;

    PraiseClickListener(NewCommentAdapter adapter,
                        PopupItemViews holder,
                        Comment2 comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    /**
     * @Description: 点赞 修改对应的值
     */
    @Override
    public void onClick(View view) {
        // The row's praise view must carry a Boolean under R.id.isParise; a missing or non-Boolean
        // tag makes this cast fail.
        if ((Boolean) holder.praiseView.getTag(R.id.isParise)) {
            ToastHelper.showHudToast(adapter.context, R.drawable.hook, "您已点赞过");
        } else {
            adapter.commentSender.submitCommentReport(adapter.shareData.getNewsId(), comment.getCommentId(),
                    adapter.shareData.getNewsType(), adapter.shareData.getChannelType());

            // After submitting, the row's count, animation and icon views are stored on the
            // adapter, replacing those stored by any earlier tap.
            adapter.voteCountView = holder.praiseView;
            adapter.voteAnimView = holder.bottomLine;
            adapter.voteIconView = holder.praiseIcon;
        }
    }
}
