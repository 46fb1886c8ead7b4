/*
 * Binds one comment-style message row: onAction fetches the adapter's item at a position and, when
 * it is a CommentInfo, fills avatar, name, the replied-to user and text, the comment itself, the
 * linked news or quoted title, a relative time, the bottom divider and the vote area. It shares
 * state with MyMessageAdapter: the image loader and display options, the messages list and the
 * theme values for vote icon and colors. The count and praised tags written on tv_voteCount are
 * what the adapter's performVote later reads back.
 */
package com.dralelin.news.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.CommentInfo;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.view.CircleImageView;

class MyMessageAdapter$NewsTypeMessageViewHolder extends BaseMessageAction {
    @InjectView(R.id.avatar_img)
    CircleImageView avatarImg;
    @InjectView(R.id.txt_user_name)
    TextView mTxtUserName;
    @InjectView(R.id.txt_comment_time)
    TextView mTxtMessageInfoTime;
    @InjectView(R.id.txt_user)
    TextView txt_user;
    @InjectView(R.id.ll_user)
    LinearLayout ll_user;
    @InjectView(R.id.txt_comment_content)
    TextView txt_comment_content;
    @InjectView(R.id.txt_other_comment_content)
    TextView txt_other_comment_content;
    @InjectView(R.id.txt_news_title)
    TextView ll_news_title;
    @InjectView(R.id.my_msg_list_itme_bottom_line)
    View my_msg_list_itme_bottom_line;
    @InjectView(R.id.tv_voteCount)
    TextView tv_voteCount;
    @InjectView(R.id.lay_vote)
    RelativeLayout lay_vote;
    @InjectView(R.id.im_vote)
    ImageView im_vote;
    @InjectView(R.id.tv_one)
    TextView tv_one;
    /**
     * Kept so onAction can read the adapter's items, view types and shared image and theme
     * resources.
     */
    final MyMessageAdapter adapter;

    public MyMessageAdapter$NewsTypeMessageViewHolder(MyMessageAdapter adapter, View view) {
        super(adapter);
        this.adapter = adapter;
        // Fills the @InjectView fields through the generated injector; tagging the view with this
        // holder lets getView recover it from a recycled row.
        ButterKnife.inject(this, view);
        view.setTag(this);
    }

    @Override
    public void onAction(int position) {
        CommentInfo commentInfo;
        // Any item that is not a CommentInfo leaves the row untouched.
        if (this.adapter.getItem(position) instanceof CommentInfo) {
            commentInfo = (CommentInfo) this.adapter.getItem(position);
        } else {
            commentInfo = null;
        }
        if (commentInfo != null) {
            try {
                // Five views each get a MessageClickListener with the same position and view type,
                // so taps on any of them route through one handler.
                this.txt_other_comment_content.setOnClickListener(new MessageClickListener(this.adapter, position, this.adapter.getItemViewType(position)));
                this.txt_comment_content.setOnClickListener(new MessageClickListener(this.adapter, position, this.adapter.getItemViewType(position)));
                this.avatarImg.setOnClickListener(new MessageClickListener(this.adapter, position, this.adapter.getItemViewType(position)));
                this.mTxtUserName.setOnClickListener(new MessageClickListener(this.adapter, position, this.adapter.getItemViewType(position)));
                this.txt_user.setOnClickListener(new MessageClickListener(this.adapter, position, this.adapter.getItemViewType(position)));
                this.adapter.imageLoader.displayImage(commentInfo.avatarUrl, this.avatarImg, this.adapter.displayOptions);
                this.mTxtUserName.setText(commentInfo.nickName);
                // Without a reply, the reply name and quoted text are hidden; the other branch
                // sets them VISIBLE again because a recycled row may have hidden them.
                if (commentInfo.replyInfo == null) {
                    this.ll_user.setVisibility(View.GONE);
                    this.txt_user.setVisibility(View.GONE);
                    this.txt_comment_content.setVisibility(View.GONE);
                } else {
                    this.ll_user.setVisibility(View.VISIBLE);
                    this.txt_user.setVisibility(View.VISIBLE);
                    this.txt_comment_content.setVisibility(View.VISIBLE);
                    this.txt_user.setText(commentInfo.replyInfo.replyUserName);
                    this.txt_comment_content.setText(NetworkUtils2.formatContent(commentInfo.replyInfo.replyContent));
                }
                this.txt_other_comment_content.setText(NetworkUtils2.formatContent(commentInfo.content));
                // A news item takes priority over a quote, and each opens through its own click
                // listener.
                if (commentInfo.newsItem != null) {
                    this.ll_news_title.setText(commentInfo.newsItem.getTitle());
                    this.ll_news_title.setOnClickListener(new NewsContentClickListener(this, commentInfo));
                } else if (commentInfo.quoteInfo != null) {
                    this.ll_news_title.setText(commentInfo.quoteInfo.quoteTitle);
                    this.ll_news_title.setOnClickListener(new InvitationClickListener(this, commentInfo));
                }
                // Hide the divider when the next item is an unread-separator row
                if (position + 1 >= this.adapter.messages.size() - 1 || ((CommentInfo) this.adapter.messages.get(position + 1)).itemType != 3) {
                    this.my_msg_list_itme_bottom_line.setVisibility(View.VISIBLE);
                } else {
                    this.my_msg_list_itme_bottom_line.setVisibility(View.INVISIBLE);
                }
                this.mTxtMessageInfoTime.setText("评论于" + DateTimeUtils.formatRelativeTime(commentInfo.publishTime));
                this.mTxtMessageInfoTime.setTag(Integer.valueOf(this.adapter.getItemViewType(position)));
                int voteCount = commentInfo.voteCount;
                // A count of -1 hides the vote area entirely.
                if (voteCount != -1) {
                    this.lay_vote.setVisibility(View.VISIBLE);
                    this.tv_voteCount.setText(voteCount + "");
                    // This Integer tag is what performVote reads back and increments.
                    this.tv_voteCount.setTag(Integer.valueOf(voteCount));
                    boolean isPraised = commentInfo.praised;
                    if (isPraised) {
                        this.im_vote.setBackgroundResource(R.drawable.ic_vote_comment);
                        // These theme values are resolved only when the adapter was built in
                        // comment mode; the praised state uses a fixed icon, while the normal
                        // state takes its icon from the theme.
                        this.tv_voteCount.setTextColor(this.adapter.activity.getResources().getColor(this.adapter.praisedColorAttr.resourceId));
                    } else {
                        this.im_vote.setBackgroundResource(this.adapter.normalVoteIconAttr.resourceId);
                        this.tv_voteCount.setTextColor(this.adapter.activity.getResources().getColor(this.adapter.normalColorAttr.resourceId));
                    }
                    this.tv_voteCount.setTag(R.id.isParise, Boolean.valueOf(isPraised));
                } else {
                    this.lay_vote.setVisibility(View.GONE);
                }
                this.lay_vote.setOnClickListener(new VoteClickListener(this, commentInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
