/*
 * Holds a target id and an int state, exposed read-only through two getters.
 */
package com.dralelin.news.common.model;

/**
 * A follow or unfollow asked for one user: the target's id and the state to set (1 follow,
 * 2 unfollow, as sub_channel_action takes it).
 */
public class FollowChangeResult {
	private String targetId;
	private int state;

	public String getTargetId() {
		return targetId;
	}

	public int getState() {
		return state;
	}
}
