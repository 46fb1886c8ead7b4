/*
 * Holds the three views of one channel row, looked up once from the inflated layout;
 * ChannelSelectAdapter.getView creates one per row, stores it as the tag, and writes the channel
 * name and background drawables into it.
 */
package com.dralelin.news.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelin.news.R;

class ChannelViewHolder {
    final ChannelSelectAdapter owner;
    RelativeLayout channelLayout;
    ImageView channelImage;
    TextView channelName;

    public ChannelViewHolder(ChannelSelectAdapter adapter, View view) {
        this.owner = adapter;
        channelLayout = (RelativeLayout) view.findViewById(R.id.channel_lay);
        channelImage = (ImageView) view.findViewById(R.id.channel_img);
        channelName = (TextView) view.findViewById(R.id.channel_name_tv);
    }
}
