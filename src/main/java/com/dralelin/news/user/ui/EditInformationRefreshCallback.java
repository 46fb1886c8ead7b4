/*
 * Reads the activity's shared fields userId, imageUrl and userPresenter, and leaves the upload
 * itself to the presenter's uploadUserCenterBg.
 */
package com.dralelin.news.user.ui;

import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.base.AvatarUpdateListener;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;

/**
 * Uploads the new user-centre background when online. When offline, it shows a network-error toast
 * instead.
 */
class EditInformationRefreshCallback implements AvatarUpdateListener {

    final EditInformationActivity activity;

    EditInformationRefreshCallback(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarUpdated() {
        // Connectivity is checked through the application context, not the activity.
        boolean isAvailable = NetworkUtils.isNetworkAvailable(this.activity.getApplication());
        if (isAvailable) {
            // A null or empty userId skips the upload silently, with no toast, even though the
            // network is up.
            if (!TextUtils.isEmpty(this.activity.userId)) {
                this.activity.userPresenter.uploadUserCenterBg(this.activity.imageUrl);
            }
        } else {
            ToastHelper.show(this.activity.getApplication(), R.drawable.sad, this.activity.getString(R.string.net_err));
        }
    }
}
