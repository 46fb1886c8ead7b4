/*
 * Logs the user out from EditInformationActivity. A progress overlay shows first, and the
 * background thread signs in as anonymous through BlockingUserApi. Back on the main thread, the
 * task stops push, clears the session, sends two broadcasts, leaves the page and finishes
 * UserCenterv6Activity.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.dralelin.keepalive.connection.library.PushManager;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.model.LoginResult2;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.user.account.BlockingUserApi;
import com.dralelin.news.user.account.UserSession;

class LogoutTask extends AsyncTask<Integer, Void, LoginResult2> {

    final EditInformationActivity activity;

    LogoutTask(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected LoginResult2 doInBackground(Integer... arg) {
        return BlockingUserApi.loginAsAnonymous();
    }

    protected void onPreExecute() {
        // The dialog is stored on the activity so that onPostExecute can dismiss it later.
        this.activity.loadingDialog = ProgressHUD.showMessage(this.activity, "处理中...");
    }

    /**
     * The result is never inspected, so the local logout steps run even when the anonymous login
     * returns null.
     */
    protected void onPostExecute(LoginResult2 result) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        new PushManager(this.activity).logout();
        UserSession.logout(this.activity.getApplication());
        this.activity.sendBroadcast(new Intent("com.dralelin.news.subscribe.change.action"));
        this.activity.sendBroadcast(new Intent("com.dralelin.news.news.ui.setingActivity.outlogin"));
        this.activity.onBackPressed();

        ActivityStack manager = ActivityStack.getInstance();
        // Finishes the user-centre screen, looking it up by its fully qualified class name.
        manager.finishActivity(UserCenterv6Activity.class.getName());
    }
}
