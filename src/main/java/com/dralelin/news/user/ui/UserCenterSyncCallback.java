package com.dralelin.news.user.ui;

import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.base.AvatarUpdateListener;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;

class UserCenterSyncCallback implements AvatarUpdateListener {
    final UserCenterv6Activity activity;

    UserCenterSyncCallback(UserCenterv6Activity activity) {
        this.activity = activity;
    }
	@Override
	public void onAvatarUpdated() {
		// Offline, only the error toast is shown.
		if(NetworkUtils.isNetworkAvailable(activity.getApplication())) {
			// Uploads the new background only on one's own page (no target user); otherwise nothing
			// is sent, even when online.
			if(TextUtils.isEmpty(activity.targetUserId)) {
				activity.userRequest.uploadUserCenterBg(activity.imageUrl);
			}
		} else {
			ToastHelper.showHudToast(activity.getApplication(), R.drawable.sad, activity.getString(R.string.net_err));
		}
	}
}
