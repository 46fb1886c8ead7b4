/*
 * Declares a single no-argument callback for the pull-down refresh event.
 */
package com.dralelin.news.common.view.pullload;

public interface RefreshListener {

    /**
     * 下拉刷新
     */
    public void onRefresh();
}
