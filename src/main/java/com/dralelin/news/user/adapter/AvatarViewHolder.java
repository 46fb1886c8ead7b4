/*
 * Binds one message row of the avatar layout: the message content as a type label, an avatar
 * picture, and a channel badge for users of type 1 that have a level. The avatar goes through the
 * adapter's displayImage, so the Wi-Fi and mobile-data rule applies. The badge icon is loaded
 * straight from assets through the shared ImageLoader.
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
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

/**
 * 个人中心动态item
 */

public class AvatarViewHolder extends BaseViewHolder {
    final NewsListAdapter listAdapter;
    private TextView typeText;
    private CircleImageView avatarImage;
    private ImageView channelImage;
    private CircleView channelBgImage;
    private View avatarLayout;

    public AvatarViewHolder(NewsListAdapter adapter, View view) {
        super(adapter);
        this.listAdapter = adapter;
        typeText = (TextView) view.findViewById(R.id.type_tv);
        avatarImage = (CircleImageView) view.findViewById(R.id.avatar_img);
        channelImage = (ImageView) view.findViewById(R.id.channel_img);
        channelBgImage = (CircleView) view.findViewById(R.id.channel_bg_img);
        avatarLayout = view.findViewById(R.id.avatar_layout);
        // Storing the holder as the view's tag lets NewsListAdapter.getView reuse it when this
        // view is recycled for another avatar row.
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        MessageItem msg = (MessageItem) listAdapter.items.get(position);
        typeText.setText(msg.getContent());
        // Info type 5 shows the adapter's own userAvatarUrl instead of the item's head url.
        if (msg.getInfoType() == 5) {
            String avatarUrl = listAdapter.userAvatarUrl;
            listAdapter.displayImage(avatarUrl, this.avatarImage, listAdapter.avatarOptions);
        } else {
            // A null head url clears the avatar; the channel badge below is still updated.
            if (msg.getHeadUrl() == null) {
                // Cancelling first stops an earlier load, started for the recycled view's previous
                // row, from filling in the cleared avatar later.
                ImageLoader.getInstance().cancelDisplayTask(this.avatarImage);
                this.avatarImage.setImageDrawable(null);
            } else {
                String url = msg.getHeadUrl();
                listAdapter.displayImage(url, this.avatarImage, listAdapter.avatarOptions);
            }
        }

        UserInfo2 userInfo = msg.getUserInfo();
        // With no user info, badge visibility is left as the recycled view last had it.
        if (userInfo != null) {
            if (userInfo.getUserType() == 1 && userInfo.getLevel() != null) {
                channelImage.setVisibility(View.VISIBLE);
                channelBgImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("assets://" + userInfo.getLevel().getChannelType() + "_v.png", channelImage);

                // An empty colour string leaves the circle's previous colour unchanged.
                if (!TextUtils.isEmpty(userInfo.getLevel().getChannelColor())) {
                    channelBgImage.setColorFromString(userInfo.getLevel().getChannelColor());
                }
            }else {
                channelImage.setVisibility(View.GONE);
                channelBgImage.setVisibility(View.GONE);
            }

        }

    }
}
