package com.dralelin.news.common.view.pull;

/**
 * 下拉刷新监听
 */
public interface OnRefreshListener {

    /**
     * Called once the list was pulled down far enough and released.
     */
    void onRefresh(PullToRefreshBase refreshView);
}
