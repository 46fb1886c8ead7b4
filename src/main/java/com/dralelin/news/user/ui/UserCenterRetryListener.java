package com.dralelin.news.user.ui;

import com.dralelin.news.R;
import com.dralelin.news.base.AvatarChangeListener;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;

class UserCenterRetryListener implements AvatarChangeListener {

    final UserCenterActivity activity;

    UserCenterRetryListener(UserCenterActivity target) {
        activity = target;
    }

    @Override
    public void onAvatarChanged() {
        // Offline, no request is made and only the network error toast shows. Online, the new
        // avatar (the cropped picture at imageUrl) is uploaded; the answer comes back as code 9.
        if (NetworkUtils.isNetworkAvailable(activity.getApplication())) {//有网络时，重新加载
            String userId = activity.userInfo == null ? "" : activity.userInfo.getUserId();
            activity.userLoader.updateUserInfo(activity.userInfo == null ? "" : activity.userInfo.getNickname(), null, activity.imageUrl);
        } else {
            ToastHelper.showHudToast(activity.getApplication(), R.drawable.sad, activity.getString(R.string.net_err));
        }
    }

}
