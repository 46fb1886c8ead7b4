/*
 * Fills one feed row from the adapter's items: avatar and name (falling back to the adapter's
 * channel when the item has no target user), the comment, the news title, a time line prefixed by
 * info type, the vote area, the quoted reply and a channel level badge. Values set as view tags
 * carry data to the click listeners created at the end of bind. These are user ids, the news item
 * or note id, the info type, and the vote count and state. Most views are set in both branches of
 * each check, because rows are recycled and a holder is rebound to other items.
 */
package com.dralelin.news.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

/**
 * 点赞，评论，新闻item
 */
public class DynamicViewHolder extends ItemActionCallback {
    /**
     * Holder for feed rows (types 1, 2, 5 to 8 and 11 to 14). It tags its view with itself for
     * reuse.
     */
    final DynamicAdapter adapter14;
    TextView nameView;
    TextView replyNameView;
    TextView timeView;
    /**
     * Carries two tags: the untyped vote count and the isParise-keyed voted state.
     */
    TextView voteCountView;
    ImageView voteIconView;
    TextView oneView;
    TextView titleView;
    private RelativeLayout voteLayout;
    private CircleImageView avatarView;
    private ImageView channelIconView;
    private CircleView channelBgView;
    private TextView commentView;
    private RelativeLayout replyLayout;
    private TextView replyContentView;

    public DynamicViewHolder(DynamicAdapter adapter, View view) {
        super(adapter);
        // Kept under its own name so bind can reach the adapter's package-private fields.
        adapter14 = adapter;
        nameView = (TextView) view.findViewById(R.id.tv_name);
        commentView = (TextView) view.findViewById(R.id.tv_comment);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        replyLayout = (RelativeLayout) view.findViewById(R.id.rl_rcomment);
        replyNameView = (TextView) view.findViewById(R.id.tv_rname);
        replyContentView = (TextView) view.findViewById(R.id.tv_rcomment);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        avatarView = (CircleImageView) view.findViewById(R.id.avatar_img);

        channelIconView = (ImageView) view.findViewById(R.id.channel_img);
        channelBgView = (CircleView) view.findViewById(R.id.channel_bg_img);

        voteCountView = (TextView) view.findViewById(R.id.tv_voteCount);
        voteLayout = (RelativeLayout) view.findViewById(R.id.lay_vote);
        voteIconView = (ImageView) view.findViewById(R.id.im_vote);

        oneView = (TextView) view.findViewById(R.id.tv_one);
        // The adapter's recycled branch casts this tag back to DynamicViewHolder.
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        // Reads the list directly, so position must be in range and the element must be a
        // MessageItem.
        MessageItem item = (MessageItem) adapter14.items.get(position);
        if (item.getHeadUrl() == null) {
            // A null head URL is overwritten in the item itself, so the loader always receives a
            // non-null URI.
            item.setHeadUrl("http://");
        }
        //设置图片
        ImageLoader.getInstance().displayImage(item.getHeadUrl(), avatarView,
                adapter14.displayOptions, adapter14.loadingListener);
        //设置用户名称
        nameView.setText(item.getTargetUserName());
        // isOtherUser in the adapter compares a view's tag with the logged-in user's id, and an
        // empty id counts as not another user.
        nameView.setTag(item.getTargetUserId());
        //若没有目标用户信息，即是来源频道账号的，则以频道信息展示
        if (TextUtils.isEmpty(item.getTargetUserId()) && adapter14.channel != null) {
            // The name tag keeps the empty target id, so isOtherUser still returns false for a
            // channel row.
            ImageLoader.getInstance().displayImage(adapter14.channel.getHeadUrl(), avatarView,
                    adapter14.displayOptions, adapter14.loadingListener);
            nameView.setText(adapter14.channel.getNickname());
        }

        //设置评论内容
        if (TextUtils.isEmpty(item.getContent())) {
            commentView.setVisibility(View.GONE);
        } else {
            // The formatted text is shown, but the info-type check below may override this
            // visibility again.
            commentView.setText(NetworkUtils2.formatContent(item.getContent()));
            commentView.setVisibility(View.VISIBLE);
        }
        //设置新闻标题
        if (item.getNewsInfo() != null) {
            titleView.setText(item.getNewsInfo()
                    .getTitle());
            // The title tag is a NewsItem here and a note id in the other branch, so code reading
            // it must check which one it holds.
            titleView.setTag(item.getNewsInfo());
        } else {
            titleView.setText(item.getTitle());
            titleView.setTag(item.getNoteId());
        }
        //设置动态或评论时间
        String timeHeader = "";
        // Types 1, 7, 11 and 13 get 发表于 and hide the comment. Types 2, 8, 12 and 14 get 评论于 and
        // show it. Other types keep an empty prefix and the visibility set above.
        if (item.getInfoType() == 1
                || item.getInfoType() == 7
                || item.getInfoType() == 11
                || item.getInfoType() == 13) {
            timeHeader = "发表于 ";
            // These types hide the comment even when its content is non-empty.
            commentView.setVisibility(View.GONE);
        } else if (item.getInfoType() == 2
                || item.getInfoType() == 8
                || item.getInfoType() == 12
                || item.getInfoType() == 14) {
            timeHeader = "评论于 ";
            commentView.setVisibility(View.VISIBLE);
        }
        // formatRelativeTime turns the item's page time into the text after the prefix. With an
        // unlisted type, the line is the time alone.
        timeView.setText(timeHeader
                + DateTimeUtils.formatRelativeTime(item
                .getPageTime()));
        // DynamicVoteClickListener reads this tag to choose the vote request.
        timeView.setTag(item.getInfoType());

        int voteCount = item.getPraiseNum();
        // -1 means the item has no vote count, and the vote area is hidden.
        if (voteCount != -1) {
            voteLayout.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into text, for example 12 becomes
            // "12".
            voteCountView.setText("" + voteCount);
            // The untyped tag holds the current count, which incrementVote uses as the base for
            // +1.
            voteCountView.setTag(voteCount);
            //点赞状态（是否已点赞）
            boolean canParise = item.isCanPraise();

            // canPraise true is drawn as already voted, with the pressed icon and title colour.
            if (canParise) {
                voteIconView.setBackgroundResource(adapter14.pressedVoteIcon.resourceId);
                voteCountView.setTextColor(adapter14.context.getResources().getColor(adapter14.titleColor.resourceId));
            } else {
                voteIconView.setBackgroundResource(R.drawable.ic_vote_comment);
                voteCountView.setTextColor(adapter14.context.getResources().getColor(adapter14.timeColor.resourceId));
            }
            // DynamicVoteClickListener reads this keyed tag. True blocks another vote.
            voteCountView.setTag(R.id.isParise, canParise);// 绑定点赞状态，用于过滤重复点赞

        } else {
            // The tags on voteCountView keep their last values while the area is hidden.
            voteLayout.setVisibility(View.GONE);
        }
        // Set even when the area is hidden. It captures this item so a vote updates the right
        // model.
        voteLayout.setOnClickListener(new DynamicVoteClickListener(this, item));
        //设置回复框
        if (item.getReplyCommentInfo() == null) {
            // Hidden when there is no reply, and the reply tags then keep the previous item's
            // values.
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            // The name tag holds the replier's id, and the content tag holds the whole reply
            // object for the listeners below.
            replyNameView.setText(item
                    .getReplyCommentInfo().getUserName());
            replyContentView.setText(item
                    .getReplyCommentInfo().getContent());
            replyNameView.setTag(item.getReplyCommentInfo().getUserId());
            replyContentView.setTag(item.getReplyCommentInfo());
        }
        //设置贡献值
        UserInfo2 userInfo = item.getUserInfo();
        //若没有目标用户信息，即是来源频道账号的，则以频道信息展示
        if (userInfo == null && adapter14.channel != null) {
            // A channel stands in for the user only when the item carries no user info.
            userInfo = adapter14.channel;
        }
        // With neither a user nor a channel, the badge views keep whatever visibility the recycled
        // row had.
        if (userInfo != null) {
            // A badge needs both user type 1 and a level. Any other user hides it.
            if (userInfo.getUserType() == 1 && userInfo.getLevel() != null) {
                //贡献值信息后台存在且为频道账号则加载贡献值信息
                if (channelIconView != null) {
                    channelIconView.setVisibility(View.VISIBLE);
                }
                if (channelBgView != null) {
                    channelBgView.setVisibility(View.VISIBLE);
                }


                ImageLoader.getInstance().displayImage(
                        "assets://" + userInfo.getLevel().getLevelId() + "_v.png",
                        channelIconView);
                // With an empty colour, the background keeps its previous colour.
                if (!TextUtils.isEmpty(userInfo.getLevel().getColor()) && channelBgView != null) {
                    channelBgView.setColorFromString(userInfo.getLevel().getColor());
                }
            } else {//贡献值不存在或者非频道账号
                if (channelIconView != null) {
                    channelIconView.setVisibility(View.GONE);
                }
                if (channelBgView != null) {
                    channelBgView.setVisibility(View.GONE);
                }

            }
        }

        // Recreated on every bind so they reflect the current row. The last two capture position
        // for the popup actions.
        nameView.setOnClickListener(new UserCenterClickListener(this));
        avatarView.setOnClickListener(new UserCenterTagClickListener(this));
        replyNameView.setOnClickListener(new UserCenterFollowClickListener(this));
        titleView.setOnClickListener(new NewsItemClickListener(this));
        commentView.setOnClickListener(new PopupClickListener(this, position));
        replyContentView.setOnClickListener(new ActionClickListener(this, position));
    }
}
