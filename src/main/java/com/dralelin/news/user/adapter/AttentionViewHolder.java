/*
 * Binds one follow-activity row of the dynamic list. The constructor looks up the row's views
 * once, and bind(position) then fills them from the MessageItem at that position in the adapter's
 * items: avatar, names, content text, channel badge and relative time. Along the way bind stores
 * user ids as view tags, and the three click listeners attached at its end read those tags back
 * when clicked. Image display options and the loading listener come from the shared adapter, so
 * every row loads images the same way.
 */
package com.dralelin.news.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

/**
 * 关注item
 */
public class AttentionViewHolder extends ItemActionCallback {
    final DynamicAdapter adapter13;
    TextView nameView;
    TextView usernameView;
    CircleImageView avatarView;
    private ImageView channelIconView;
    private CircleView channelBgView;
    private TextView contentView;
    private TextView timeView;

    public AttentionViewHolder(DynamicAdapter adapter, View view) {
        super(adapter);
        adapter13 = adapter;
        nameView = (TextView) view.findViewById(R.id.tv_name);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        usernameView = (TextView) view.findViewById(R.id.tv_username);

        avatarView = (CircleImageView) view.findViewById(R.id.avatar_img);
        channelIconView = (ImageView) view.findViewById(R.id.channel_img);
        channelBgView = (CircleView) view.findViewById(R.id.channel_bg_img);

        timeView = (TextView) view.findViewById(R.id.tv_time);

        // Stores this holder on the row view so it can be reached from the view later.
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        MessageItem item = (MessageItem) adapter13.items.get(position);
        // A null head URL is replaced with a bare scheme string, so ImageLoader is always handed a
        // non-null URI and the item keeps that value for later binds.
        if (item.getHeadUrl() == null) {
            item.setHeadUrl("http://");
        }

        ImageLoader.getInstance().displayImage(item.getHeadUrl(), avatarView,
                adapter13.displayOptions, adapter13.loadingListener);

        nameView.setText(item.getTargetUserName());//用户名
        // The tags set here are what the click listeners later compare and pass as the user id.
        nameView.setTag(item.getTargetUserId());//用户Id
        avatarView.setTag(item.getTargetUserId());
        // Without attention info the row shows the item's own content and hides the second name.
        // With it, the row reads follower, "关注了", followed. nameView's text becomes the follower
        // nickname, but its tag keeps the target user id set above.
        if (item.getAttentionInfo() == null) {
            contentView.setText(item.getContent());
            usernameView.setVisibility(View.GONE);
        } else {
            contentView.setText("关注了");
            usernameView.setVisibility(View.VISIBLE);
            usernameView.setText(item.getAttentionInfo().getFollowedNickname());
            usernameView.setTag(item.getAttentionInfo().getFollowedUserId());
            nameView.setText(item.getAttentionInfo().getFollowerNickname());
        }

        UserInfo2 userInfo = item.getUserInfo();
        if (userInfo != null) {
            // When userInfo is null neither branch runs, and the badge views keep whatever
            // visibility they already had.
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


        // The label is "关注于 " followed by the page time formatted as relative time.
        timeView.setText("关注于 " + DateTimeUtils
                .formatRelativeTime(item.getPageTime()));

        // Fresh listeners are attached on each bind, but they read the view tags at click time, so
        // they act on the ids from the most recent bind.
        nameView.setOnClickListener(new NameClickListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        usernameView.setOnClickListener(new UsernameClickListener(this));


    }
}
