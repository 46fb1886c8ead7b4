/*
 * Holds the views of one child comment row for GroupedCommentAdapter; the fields ending in 2 are
 * second copies of the name, time, avatar, channel badge and reply views.
 */
package com.dralelin.news.news.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

public class ChildViewHolder {
    TextView timeView;
    TextView nameView, voteCountView;
    ImageView voteIcon;
    TextView oneView;
    CircleImageView avatarView;
    ImageView channelImg;
    CircleView channelBgView;
    TextView replyContentView;
    TextView replyNameView;
    RelativeLayout voteLayout;
    TextView reply2View;
    CircleView channelBg2View;
    ImageView channelImg2;
    CircleImageView avatar2View;
    TextView name2View;
    TextView time2View;
    TextView replyButton;


    /**
     * Only the adapter is set at construction; every view field starts null and must be assigned
     * before the listeners read it, since VoteClickListener reads voteCountView, oneView and
     * voteIcon.
     */
    final GroupedCommentAdapter adapter;
    public ChildViewHolder(GroupedCommentAdapter adapter) {
        this.adapter = adapter;
    }
}
