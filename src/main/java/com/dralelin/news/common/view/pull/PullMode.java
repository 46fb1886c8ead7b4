package com.dralelin.news.common.view.pull;

/**
 * Whether a pull-to-refresh list may be pulled down to refresh.
 */
public enum PullMode {
    /**
     * 不能下拉刷新
     */
    DISABLED,
    /**
     * 从顶部下拉刷新
     */
    PULL_FROM_START
}
