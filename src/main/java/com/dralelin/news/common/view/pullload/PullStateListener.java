/*
 * Declares two callbacks: one for starting a pull-down refresh, one for starting a pull-up load.
 */
package com.dralelin.news.common.view.pullload;

public interface PullStateListener {

    /**
     * 开始下拉刷新
     */
    public void onPullDown();

    /**
     * 开始上拉加载更多
     */
    public void onPullUp();
}
