/*
 * Applies viewpoint list results to the list activity. Each message first hides the tips view and
 * ends the pull refresh; then what 1 or 20 passes the ViewpointListResult and the what value to
 * handleViewpointResult.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.ViewpointListResult;

/**
 * 观点列表更新UI的Handler类
 */
class ViewpointListHandler extends Handler {
    final ViewpointListActivity activity;

    ViewpointListHandler(ViewpointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ViewpointListResult result = null;
        // Runs for any what value, so even an unknown message clears the loading state.
        activity.loadTipsView.hideView();
        activity.pullListView.onRefreshComplete();
        switch (msg.what) {
            case 1:
            case 20:
                result = (ViewpointListResult) msg.obj;
                activity.handleViewpointResult(result, msg.what);
                break;

            default:
                break;
        }
    }
}
