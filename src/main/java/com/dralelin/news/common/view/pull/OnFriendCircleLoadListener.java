/*
 * PullToRefreshBase calls these after the plain refresh and load-next listeners.
 */
package com.dralelin.news.common.view.pull;

/**
 * 朋友圈头部下拉刷新和加载下一页的回调
 */
public interface OnFriendCircleLoadListener extends OnRefreshToFriendCircleListener {

    void onFriendCircleRefresh();

    void onFriendCircleLoadNext();
}
