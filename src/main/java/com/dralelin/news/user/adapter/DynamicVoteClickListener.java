/*
 * Handles a tap on the vote area of one dynamic row. If the count view's isParise tag is already
 * true, it only shows a toast and changes nothing. Otherwise it picks a call on
 * adapter14.actionPanel by the row type stored in timeView's tag. It then stores the row and its
 * three views on adapter14, where a later step finds them.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.ToastHelper;

/**
 *
 * 赞点击listener
 */
class DynamicVoteClickListener implements View.OnClickListener {
    /**
     * Both holder and item are fixed when the listener is built, so the listener always acts for
     * the row it was created with.
     */
    final DynamicViewHolder holder;
    final MessageItem item;

    DynamicVoteClickListener(DynamicViewHolder holder, MessageItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NewsItem info = item.getNewsInfo();
        // This tag is set whenever the vote area is visible, because bind sets it for every count
        // other than -1.
        if ((Boolean) holder.voteCountView.getTag(R.id.isParise)) {
            ToastHelper.showHudToast(holder.adapter14.context, R.drawable.hook, "您已点赞过");
        } else {
            // Types 11 to 14 vote by comment id alone. Other types read the news info, so it must
            // be non-null for them.
            int type = (Integer) holder.timeView.getTag();
            // Example: a row whose timeView tag is 12 sends only the comment id, and a row tagged
            // 3 takes the else branch below.
            if(type==11
                    ||type==12
                    ||type==13
                    ||type==14) {
                // 点赞评论调用接口
                holder.adapter14.actionPanel.deleteComment(item.getCommentId());
            }else{
                // info must be non-null here, because four of the five arguments are read from it.
                holder.adapter14.actionPanel.submitCommentReport(info.getNewsId(), item.getCommentId(), info.getNewsType(), info.getChannelType());
            }
            // Records this row so that a later incrementVote updates its model and views.
            holder.adapter14.selectedItem = item;
            // Nothing here changes the shown count or icon, so the visible change waits for
            // whatever later reads these adapter fields.
            holder.adapter14.voteCountView = holder.voteCountView;
            holder.adapter14.plusOneView = holder.oneView;
            holder.adapter14.voteIconView = holder.voteIconView;
        }
    }
}
