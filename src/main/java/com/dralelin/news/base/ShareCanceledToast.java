/*
 * Runnable that shows the share-canceled string as a toast, using the application instance as its
 * context.
 */
package com.dralelin.news.base;

import com.dralelin.news.R;
import com.dralelin.news.common.util.ToastHelper;

// Start Share Canceled Toast
final class ShareCanceledToast implements Runnable {
    @Override
    public void run() {
        ToastHelper.showToastRes(NewsApplication.getInstance(), R.string.share_canceled);
    }
}
