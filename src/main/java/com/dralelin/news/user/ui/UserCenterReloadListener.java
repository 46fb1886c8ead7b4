/*
 * Reload action for the user center: shows progress, resets pageCursor to "-1", then calls
 * requestData(false).
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.common.view.ReloadListener;

/**
 * 用户中心重新加载监听器
 */
class UserCenterReloadListener implements ReloadListener {
    final UserCenterv6Activity activity;

    UserCenterReloadListener(UserCenterv6Activity activity) {
        this.activity = activity;
    }
    @Override
    public void reloadData() {
    	activity.load_tips_view.showProgress();
    	// Set before requestData so the request starts again from cursor "-1".
    	activity.pageCursor = "-1";
        activity.requestData(false);
    }
}
