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
			// Requests the current user's info only when userId is empty; otherwise nothing is
			// requested, even when online.
			if(TextUtils.isEmpty(activity.userId)) {
				activity.userPresenter.requestCurrentUserInfo(activity.pageNumber);
			}
		} else {
			ToastHelper.showHudToast(activity.getApplication(), R.drawable.sad, activity.getString(R.string.net_err));
		}
	}
}
