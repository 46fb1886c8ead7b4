package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.BackgroundResult;
import com.dralelin.news.common.util.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * Delivers background-image results to EditInformationActivity on the handler's thread, holding
 * the activity weakly.
 */
class EditInformationHandler extends Handler {

    private final WeakReference activityRef;

    public EditInformationHandler(EditInformationActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        EditInformationActivity activity = (EditInformationActivity) activityRef.get();
        switch (msg.what) {
            // Code 240 carries a BackgroundResult in obj. Code 243 only shows a failure toast. All
            // other codes are ignored.
            case 240: {
                activity.onBackgroundUpdated((BackgroundResult) msg.obj);
                break;
            }
            case 243: {
                ToastHelper.show(activity, "修改背景失败");
                break;
            }
        }
    }
}
