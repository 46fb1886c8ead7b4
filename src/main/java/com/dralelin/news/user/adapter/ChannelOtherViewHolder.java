/*
 * Caches a channel cell's background layout, icon and name so ChannelOtherAdapter can fill them or
 * blank them. The adapter creates a new holder for every cell it draws and stores it as that
 * cell's tag.
 */
package com.dralelin.news.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelin.news.R;

/**
 * Holds the channel row's layout, image and name, looked up once in the constructor; convertView
 * must contain all three ids.
 */
class ChannelOtherViewHolder{

    public ChannelOtherViewHolder(ChannelOtherAdapter adapter, View convertView) {
        this.adapter = adapter;
        channelLayout = (RelativeLayout) convertView
                .findViewById(R.id.channel_lay);
        channelImage = (ImageView) convertView.findViewById(R.id.channel_img);
        channelName = (TextView) convertView
                .findViewById(R.id.channel_name_tv);

    }
    final ChannelOtherAdapter adapter;
    RelativeLayout channelLayout;
    ImageView channelImage;
    TextView channelName;
}
