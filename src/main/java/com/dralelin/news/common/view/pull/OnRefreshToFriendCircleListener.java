package com.dralelin.news.common.view.pull;

/**
 * Listener of the friend-circle style header refresh, set with
 * PullToRefreshBase.setOnRefreshListenerToFriendCircle. One that also implements
 * OnFriendCircleLoadListener is told of each refresh and each load of the next page.
 */
public interface OnRefreshToFriendCircleListener {
}
