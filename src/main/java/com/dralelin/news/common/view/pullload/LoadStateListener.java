/*
 * Declares paired callbacks marking when a data load starts and when it ends.
 */
package com.dralelin.news.common.view.pullload;

public interface LoadStateListener {

    /**
     * 开始加载数据
     */
    public void onLoadStart();

    /**
     * 数据加载结束
     */
    public void onLoadEnd();
}
