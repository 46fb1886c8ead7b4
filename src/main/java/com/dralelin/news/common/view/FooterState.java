/*
 * Display states for a list footer: reset, loading, hidden, or network error.
 */
package com.dralelin.news.common.view;

public enum FooterState {
    RESET, LOADING,
    HIDE,
    /**
     * 网络异常
     */
    NOTNETWORK
}
