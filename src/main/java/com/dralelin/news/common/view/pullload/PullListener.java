/*
 * Declares one no-argument callback that is invoked while the view is being pulled.
 */
package com.dralelin.news.common.view.pullload;

public interface PullListener {

    /**
     * 拉动时回调
     */
    public void onPull();
}
