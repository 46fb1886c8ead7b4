/*
 * Reports a follow request's outcome on the UI thread, where FollowUserRunnable posts it. Success
 * refreshes the activity's views and shows a toast with the hook icon; failure shows a toast with
 * the error icon.
 */
package com.dralelin.news.news.adapter;

import com.dralelin.news.R;
import com.dralelin.news.common.model.IdListResult;
import com.dralelin.news.common.util.ToastHelper;

class FollowResultRunnable implements Runnable {
    final FollowUserRunnable followTask;
    final IdListResult result;

    FollowResultRunnable(FollowUserRunnable followTask, IdListResult result) {
        this.followTask = followTask;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.isSuccess()) {
            followTask.adapter.activity.initViews();
            ToastHelper.showHudToast(followTask.adapter.activity, R.drawable.hook, "关注成功");
        } else {
            ToastHelper.showHudToast(followTask.adapter.activity, R.drawable.error, "关注失败");
        }
    }
}
