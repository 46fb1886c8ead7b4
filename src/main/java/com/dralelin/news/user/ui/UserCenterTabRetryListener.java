/*
 * Re-sends the user's profile update when the avatar changes on UserCenterTabActivity. Online, it
 * uploads the picture at imageUrl through the activity's loader with the current nickname, or an
 * empty one when user is null. Offline, no request is made and only the network error toast shows.
 */
package com.dralelin.news.user.ui;

import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.base.AvatarChangeListener;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.user.account.UserSession;

class UserCenterTabRetryListener implements AvatarChangeListener {

    final UserCenterTabActivity activity;

    UserCenterTabRetryListener(UserCenterTabActivity target) {
        activity = target;
    }

    @Override
    public void onAvatarChanged() {
        if (NetworkUtils.isNetworkAvailable(activity.getApplication())) {//有网络时，重新加载
            String userId = activity.user == null ? "" : activity.user.getUserId();
            //当用户id不能为空，空时获取当前用户id
            if (TextUtils.isEmpty(userId)) {
                userId = UserSession.getUser(activity.getApplication()).getUserId();
            }

            // The nickname is passed unchanged and null fills the middle argument, so this request
            // carries the new picture together with the existing name.
            activity.loader.updateUserInfo(activity.user == null ? "" : activity.user.getNickname(), null, activity.imageUrl);
        } else {
            ToastHelper.showHudToast(activity.getApplication(), R.drawable.sad, activity.getString(R.string.net_err));
        }
    }

}
