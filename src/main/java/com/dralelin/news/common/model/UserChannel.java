/*
 * Holds one user-channel pair and its default marker; only userId can change after construction,
 * and Serializable allows Java serialization of instances.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;

/**
 * One channel a user subscribes to (a row of the user_channel table): the user, the channel's
 * type and whether it is one of the default channels.
 */
public class UserChannel implements Serializable {

    private String userId;
    private int channelType;
    private int isDefaultChannel;

    public UserChannel(String userId, int channelType, int isDefaultChannel) {
        this.userId = userId;
        this.channelType = channelType;
        this.isDefaultChannel = isDefaultChannel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * Returns channelType, the same value as getChannelType.
     */
    public int getChannelId() {
        return channelType;
    }

    public int getIsDefaultChannel() {
        return isDefaultChannel;
    }

    /**
     * getDefaultChannel and getChannelState both return isDefaultChannel, just as
     * getIsDefaultChannel does.
     */
    public int getDefaultChannel() {
        return isDefaultChannel;
    }

    public int getChannelState() {
        return isDefaultChannel;
    }
}
