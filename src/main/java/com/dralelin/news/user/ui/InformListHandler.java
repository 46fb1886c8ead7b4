/*
 * Delivers inform-list results to InformListActivity. Codes 1 and 2 pass an InformListResult and
 * the code to handleInformList, then end the list's pull refresh. Code 5 shows a toast built from
 * the message.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.InformListResult;

import java.lang.ref.WeakReference;

class InformListHandler extends Handler {

    private final WeakReference activityRef;

    public InformListHandler(InformListActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        InformListActivity activity = (InformListActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        // The loading dialog is dismissed for every code, known or not, before dispatch.
        activity.dismissLoadingDialog();
        switch (msg.what) {
            case 1:
            case 2: {
                InformListResult result = (InformListResult) msg.obj;
                activity.handleInformList(result, msg.what);
                activity.listView.onRefreshComplete();
                break;
            }
            case 5: {
                activity.showToast(msg);
                break;
            }
        }
    }
}
