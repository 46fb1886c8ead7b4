/*
 * Sends a subscription update with value 1 for one user, then posts the result to the UI thread so
 * that FollowResultRunnable can update views and show toasts.
 */
package com.dralelin.news.news.adapter;

import com.dralelin.news.common.model.IdListResult;

class FollowUserRunnable implements Runnable {
    final NewsCommentAdapter adapter;
    final String userId;
    FollowUserRunnable(NewsCommentAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void run() {
        IdListResult result = adapter.userManager.updateSubscription(userId, 1);
        adapter.activity.runOnUiThread(new FollowResultRunnable(this, result));
    }
}
