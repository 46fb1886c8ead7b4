/*
 * Runnable that shows a HUD toast with an error icon and a fixed failure message, using the
 * application instance.
 */
package com.dralelin.news.base;

import com.dralelin.news.R;
import com.dralelin.news.common.util.ToastHelper;

// Start Share Failed Toast
final class ShareFailedToast implements Runnable {
    @Override
    public void run() {
        ToastHelper.showHudToast(NewsApplication.getInstance(), R.drawable.error, "分享失败");
    }
}
