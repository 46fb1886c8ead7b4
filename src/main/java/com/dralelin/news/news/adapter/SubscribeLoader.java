/*
 * Builds the subscribed-channel list for SubscribeAdapter on a background thread. It first maps
 * each known channel's type to its name, then turns each UserChannel into a selected ChannelInfo
 * with that name and, where a matching known channel exists, its color. Only after every entry is
 * added does it set the adapter's count and number the channels 1, 2, 3 in list order.
 */
package com.dralelin.news.news.adapter;

import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.UserChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

//订阅频道
class SubscribeLoader implements Runnable {
    final SubscribeAdapter adapter;
    /**
     * All known channels, used for names and colors.
     */
    final List channels;
    /**
     * The user's subscriptions, which fix the order of the result.
     */
    final List newChannels;

    SubscribeLoader(SubscribeAdapter adapter, List channels, List newChannels) {
        this.adapter = adapter;
        this.channels = channels;
        this.newChannels = newChannels;
    }

    public void run() {
        HashMap names = new HashMap();
        Iterator channelIterator = this.channels.iterator();

        while (channelIterator.hasNext()) {
            ChannelInfo channel = (ChannelInfo) channelIterator.next();
            names.put(channel.getChannelType(), channel.getChannelName());
        }

        Iterator newChannelIterator = this.newChannels.iterator();

        while (newChannelIterator.hasNext()) {
            UserChannel userChannel = (UserChannel) newChannelIterator.next();
            // The adapter's currentChannel is replaced on each pass, so after the loop it holds
            // the last entry built.
            this.adapter.currentChannel = new ChannelInfo();
            this.adapter.currentChannel.setChannelType(userChannel.getChannelType());
            this.adapter.currentChannel.setDefaultChannel(userChannel.getDefaultChannel());
            // The lookup key is the type as an Integer; get returns null, and the name stays null,
            // when no known channel has a matching key.
            this.adapter.currentChannel.setChannelName((String) names.get(Integer.valueOf(userChannel.getChannelType())));
            this.adapter.currentChannel.setSelected(true);
            // The match uses ChannelInfo.equals through indexOf. On -1 no color is set.
            int index = this.channels.indexOf(this.adapter.currentChannel);
            if (index != -1) {
                this.adapter.currentChannel.setChannelColor(((ChannelInfo) this.channels.get(index)).getChannelColor());
            }

            this.adapter.channels.add(this.adapter.currentChannel);
        }

        if (this.adapter.channels != null) {
            // Setting count last means getCount stays 0 until every channel has been added.
            this.adapter.count = this.adapter.channels.size();

            for (int i = 0; i < this.adapter.channels.size(); ++i) {
                ((ChannelInfo) this.adapter.channels.get(i)).sortOrder = i + 1;
            }
        }

    }
}
