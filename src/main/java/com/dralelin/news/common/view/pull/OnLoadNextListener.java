/*
 * Not called during a refresh or while the footer is LOADING or HIDE.
 */
package com.dralelin.news.common.view.pull;

/**
 * 加载下一页监听: the list reached its last item, or the footer was tapped.
 */
public interface OnLoadNextListener {

    void onLoadNext();
}
