package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.event.ValueHolder;
import com.dralelin.news.common.model.WxToken;
import com.dralelin.news.common.util.ToastHelper;

import java.lang.ref.WeakReference;

import de.greenrobot.event.EventBus;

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
            // Code 240 carries the WeChat token in obj. Code 243 only shows a failure toast. The
            // avatar upload (9) and the new background address (242) go out on the event bus, to
            // this page and to the user centre. All other codes are ignored.
            case 9: {
                EventBus.getDefault().post(msg.obj);
                break;
            }
            case 242: {
                ValueHolder holder = new ValueHolder();
                holder.setValue((String) msg.obj);
                EventBus.getDefault().post(holder);
                break;
            }
            case 240: {
                if (activity != null) activity.onBackgroundUpdated((WxToken) msg.obj);
                break;
            }
            case 243: {
                if (activity != null) ToastHelper.show(activity, "修改背景失败");
                break;
            }
        }
    }
}
