/*
 * Delivers check-in and panel list results to the V3 information fragment. Only a weak reference
 * is kept, so once the fragment is collected every message is dropped. Otherwise the what value
 * picks the action, and unknown values do nothing.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.MessageResult;
import com.dralelin.news.common.util.ToastHelper;

import java.lang.ref.WeakReference;

class UserInformV3Handler extends Handler {
    private final WeakReference fragmentRef;

    public UserInformV3Handler(UserInformV3Fragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragmentRef.get() != null) {
            UserInformV3Fragment fragment = (UserInformV3Fragment) fragmentRef.get();

            switch (msg.what) {

                case 225:
                    // obj must be a boxed Integer. A count of exactly 1 is skipped, so 3 reaches
                    // onCheckinResult(3) but 1 changes nothing.
                    int overCount = (int)msg.obj;
                    if(overCount!=1) {
                        fragment.onCheckinResult(overCount);
                    }
                    break;

                case 224:
                    // On a failed check-in, the label text is reset and a failure toast is shown
                    // with icon 0.
                    fragment.tv_checkin.setText("每日签到");
                    ToastHelper.showHudToast(fragment.getActivity(),0,"签到失败");
                    break;

                // Informs and collects of the panel (UserRequester.loadInformData): 11 with the
                // lists, 14 on failure.
                case 11:
                    fragment.applyListData((MessageResult) msg.obj);
                    break;
                case 14:
                    fragment.applyListData(null);
                    break;
                // Only asks the fragment to refresh its user state; obj is not read.
                case 900002:
                    fragment.refreshUserState();
                    break;
            }
        }
    }
}
