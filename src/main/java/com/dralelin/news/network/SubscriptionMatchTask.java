/*
 * Builds the list of subscribed channels by matching the user's cached channels against the full
 * channel catalogue by type, then delivers it with code 203 on whichever thread runs this task.
 */
package com.dralelin.news.network;

import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.UserChannel;

import java.util.ArrayList;
import java.util.List;

class SubscriptionMatchTask implements Runnable {
    final NewsApi owner;
    final String keyword;
    final com.dralelin.news.request.ResultCallback listener;

    SubscriptionMatchTask(NewsApi that, String key, com.dralelin.news.request.ResultCallback callback) {
        owner = that;
        keyword = key;
        listener = callback;
    }

    @Override
    public void run() {
        List<ChannelInfo> allChannels = owner.channelCache.getAllChannels();
        // Expects a list of UserChannel stored under keyword in owner.newsStore.
        List<UserChannel> cache = (List<UserChannel>) owner.newsStore.readCachedObject(keyword);
        List<ChannelInfo> list = new ArrayList<ChannelInfo>();

        for (UserChannel channel : cache) {
            for (ChannelInfo info : allChannels) {
                // Only the first catalogue entry of the same type is taken and marked selected;
                // the output follows the user's order and drops channels with no match, so user
                // types [3, 7] against catalogue types [1, 3] give one entry.
                if (channel.getChannelType() == info.getChannelType()) {
                    info.setSelected(true);
                    list.add(info);
                    break;
                }
            }
        }

        listener.onResult(203, list);
    }
}
