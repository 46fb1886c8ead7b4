/*
 * Maps each of the three ShareSDK outcomes (complete, error, cancel) to its own static
 * BaseActivity task, one per outcome.
 */
package com.dralelin.news.user.ui;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dralelin.news.base.BaseActivity;

/**
 * Result of an invitation shared from AddFriendsActivity; the toasts are posted to the main thread.
 */
class ShareListener implements PlatformActionListener {

    /**
     * Stored but not read by any callback here.
     */
    final AddFriendsActivity activity;

    ShareListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // The platform, action code and result map are all ignored; only the fact of success
        // matters.
        BaseActivity.postUiTaskOne();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The throwable is not inspected, so every failure gets the same response.
        BaseActivity.postUiTaskTwo();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        BaseActivity.postUiTaskThree();
    }
}
