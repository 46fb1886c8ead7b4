package com.dralelin.news.user.ui;

import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.base.RefreshListener;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;

/**
 * Reloads subscriptions when online. When offline, it shows a network-error toast instead.
 */
class EditInformationRefreshCallback implements RefreshListener {

    final EditInformationActivity activity;

    EditInformationRefreshCallback(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshSubscription() {
        boolean isAvailable = NetworkUtils.isNetworkAvailable(this.activity.getApplication());
        if (isAvailable) {
            // With an empty userId nothing is requested and no message is shown, unlike the
            // offline path.
            if (!TextUtils.isEmpty(this.activity.userId)) {
                this.activity.userPresenter.loadSubscriptions(this.activity.userCallback);
            }
        } else {
            ToastHelper.show(this.activity.getApplication(), R.drawable.sad, this.activity.getString(R.string.net_err));
        }
    }
}
