package com.dralelin.news.common.view.pull;

/**
 * Pull events of a pull-to-refresh list. An OnRefreshListener that also implements this interface
 * is told when a pull starts and ends.
 */
public interface OnRefreshListener2 {

    /**
     * 开始下拉
     */
    void onPullDownStart();

    /**
     * 开始上拉
     */
    void onPullUpStart();

    /**
     * 拉动结束
     */
    void onPullEnd();
}
