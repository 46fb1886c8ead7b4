package com.dralelin.news.user.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.dralelin.keepalive.connection.library.KeepAliveConnection;
import com.dralelin.news.base.ActivityManager;
import com.dralelin.news.common.model.LogoutResult;
import com.dralelin.news.common.view.LoadingDialog;
import com.dralelin.news.user.data.UserApi;
import com.dralelin.news.user.data.UserManager;

/**
 * Runs the logout request off the main thread, then clears local login state on the main thread.
 */
class LogoutTask extends AsyncTask<Integer, Void, LogoutResult> {

    final EditInformationActivity activity;

    LogoutTask(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected LogoutResult doInBackground(Integer... arg) {
        return UserApi.logout();
    }

    protected void onPreExecute() {
        this.activity.loadingDialog = LoadingDialog.show(this.activity, "处理中...");
    }

    /**
     * The result is never inspected, so local cleanup runs even when the request failed or
     * returned null.
     */
    protected void onPostExecute(LogoutResult result) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        // The connection is stopped and the stored user cleared before the broadcasts go out, so
        // receivers already see the logged-out state.
        new KeepAliveConnection(this.activity).stop();
        UserManager.clearUser(this.activity.getApplication());
        this.activity.sendBroadcast(new Intent("com.dralelin.news.subscribe.change.action"));
        this.activity.sendBroadcast(new Intent("com.dralelin.news.news.ui.setingActivity.outlogin"));
        this.activity.onBackPressed();

        // Also closes UserCenterv6Activity by class name, so it cannot stay on the back stack
        // after logout.
        ActivityManager manager = ActivityManager.getInstance();
        manager.finishActivity(UserCenterv6Activity.class.getName());
    }
}
