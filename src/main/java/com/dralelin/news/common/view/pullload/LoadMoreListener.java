/*
 * Declares a single no-argument callback for the pull-up load-more event.
 */
package com.dralelin.news.common.view.pullload;

public interface LoadMoreListener {

    /**
     * 上拉加载更多
     */
    public void onLoadMore();
}
