/*
 * Holds a record of channel type, visit count and user id, fixed by the constructor and read
 * through getters.
 */
package com.dralelin.news.common.model;

/**
 * Visit statistics of one channel for a user, as kept by ChannelStatisticsDao and uploaded in
 * batches.
 */
public class ChannelVisit {

    private int channelType;
    private int visitCount;
    private String userId;

    /**
     * The two ints come first, channel type and then count; reversing them still compiles.
     */
    public ChannelVisit(int channelType, int visitCount, String userId) {
        this.channelType = channelType;
        this.visitCount = visitCount;
        this.userId = userId;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getUserId() {
        return userId;
    }
}
