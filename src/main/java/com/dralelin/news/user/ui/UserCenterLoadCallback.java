/*
 * When the avatar changes, sends a user info update if the network is available; otherwise it
 * shows the network error toast.
 */
package com.dralelin.news.user.ui;

import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.base.AvatarChangeListener;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.user.account.UserSession;

class UserCenterLoadCallback implements AvatarChangeListener {
    final UserCenterv6Activity activity;

    UserCenterLoadCallback(UserCenterv6Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onAvatarChanged() {
        if (NetworkUtils.isNetworkAvailable(activity.getApplication())) {
        	String userId = activity.userInfo == null ? "" : activity.userInfo.getUserId();
        	// 没有用户信息时使用当前登录用户
        	if(TextUtils.isEmpty(userId)) {
        		userId = UserSession.getUserId(activity.getApplication());
        	}
            // Sends the current nickname, or "" when userInfo is null, with null as the second
            // argument and the activity's imageUrl as the image.
            activity.userRequest.updateUserInfo(activity.userInfo == null ? "" : activity.userInfo.getNickname(), null, activity.imageUrl);
        } else {
        	// Nothing is sent offline, so the caller's imageUrl stays on the activity until a
        	// later change.
        	ToastHelper.showHudToast(activity.getApplication(), R.drawable.sad, activity.getString(R.string.net_err));
        }
    }
}
