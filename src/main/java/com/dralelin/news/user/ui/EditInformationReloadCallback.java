package com.dralelin.news.user.ui;

import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.base.AvatarChangeListener;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.user.account.UserSession;

/**
 * Uploads the new avatar (the cropped picture at imageUrl) when the network is up. When offline, it
 * only shows a network-error toast.
 */
class EditInformationReloadCallback implements AvatarChangeListener {

    final EditInformationActivity activity;

    EditInformationReloadCallback(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarChanged() {
        boolean isAvailable = NetworkUtils.isNetworkAvailable(this.activity.getApplication());
        if (isAvailable) {
            String userId;
            // A null userInfo gives an empty id, so the logged-in-user fallback below applies.
            if (this.activity.userInfo == null) {
                userId = "";
            } else {
                userId = this.activity.userInfo.getUserId();
            }
            // fall back to the logged-in user when the page has no user of its own
            if (TextUtils.isEmpty(userId)) {
                userId = UserSession.getUserId(this.activity.getApplication());
            }

            this.activity.userPresenter.updateUserInfo(this.activity.userInfo == null ? "" : this.activity.userInfo.getNickname(), null, this.activity.imageUrl);
        } else {
            ToastHelper.show(this.activity.getApplication(), R.drawable.sad, this.activity.getString(R.string.net_err));
        }
    }
}
