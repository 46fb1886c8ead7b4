/*
 * Shows the outcome of a share as a HUD toast on the application context, using the share codes
 * 113 and 114 that WapShareCallback also posts.
 */
package com.dralelin.news.activity.ui;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.ToastHelper;

class ShareResultRunnable implements Runnable {
    SubjectDetailActivity activity;
    private int shareCode;

    ShareResultRunnable(SubjectDetailActivity activity, int shareCode) {
        this.activity = activity;
        this.shareCode = shareCode;
    }

    @Override
    public void run() {
        // 113 shows the hook icon with the success text and 114 the error icon with the failure
        // text; any other code shows nothing.
        switch (shareCode) {
            case 113:
                ToastHelper.showHudToast(NewsApplication.getInstance(), R.drawable.hook, activity.getString(R.string.share_ok));
                break;
            case 114:
                ToastHelper.showHudToast(NewsApplication.getInstance(), R.drawable.error, activity.getString(R.string.share_error));
                break;
        }
    }
}
