/*
 * Main-thread receiver for the set avatar activity, holding it through a weak reference so late
 * messages are dropped once it is gone. Each message dismisses the progress dialog, turns obj into
 * a UserLoginResult and passes it to showSaveFailure. The switch then sends what 9 to
 * onSaveAvatarResult, 17 to showUploadError, and 222 with the raw message to updateHeadList.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.UserLoginResult;

import java.lang.ref.WeakReference;

class SetAvatarHandler extends Handler {

        private final WeakReference activityRef;

        public SetAvatarHandler(SetAvatarActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                SetAvatarActivity activity = (SetAvatarActivity)activityRef.get();
                activity.progressDialog.dismiss();
                // Any non-null obj that is not a UserLoginResult is wrapped from its toString;
                // a null obj gives a null result.
                UserLoginResult result =msg.obj == null ? null : msg.obj instanceof UserLoginResult ? (UserLoginResult)msg.obj :new UserLoginResult(msg.obj.toString());
                // This is called before the switch for every what code, including 222, so
                // showSaveFailure receives null whenever obj is null.
                activity.showSaveFailure(result);
                switch (msg.what) {
                    case 9:
                        activity.onSaveAvatarResult(result);
                        break;
                    case 17:
                    	activity.showUploadError(result);
                    	break;
                    case 222:
                        activity.updateHeadList(msg);
                        break;
                    default: break;
                }
            }
        }
    }
