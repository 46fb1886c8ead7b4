/*
 * Applies goods-list results to IntegralStoreListActivity. Every message first hides the load view
 * and ends the list refresh. Codes 1 and 2 then pass a GoodsListResult and the code to
 * showListResult.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.GoodsListResult;

import java.lang.ref.WeakReference;

class IntegralStoreListHandler extends Handler {

    private final WeakReference activityRef;

    public IntegralStoreListHandler(IntegralStoreListActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // A cleared weak reference drops the message without touching any view.
        if (activityRef.get() != null) {
            IntegralStoreListActivity activity = (IntegralStoreListActivity) activityRef.get();
            activity.mLoadView.hideView();
            activity.listView.refreshComplete();
            switch (msg.what) {
                case 1:
                case 2: {
                    // The code is passed along so showListResult can tell result 1 from result 2.
                    GoodsListResult result = (GoodsListResult) msg.obj;
                    activity.showListResult(result, msg.what);
                }
            }
        }
    }
}
