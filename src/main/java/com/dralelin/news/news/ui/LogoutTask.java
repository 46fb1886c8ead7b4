/*
 * Logs the user out off the main thread. Before it runs, a progress dialog is shown and stored on
 * the settings activity. The background step requests an anonymous login. Afterwards, on the main
 * thread, the dialog is closed, and push, session, settings buttons and listeners are reset before
 * the screen is left.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.dralelin.keepalive.connection.library.PushManager;
import com.dralelin.news.common.model.LoginResult2;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.user.account.BlockingUserApi;
import com.dralelin.news.user.account.UserSession;

class LogoutTask extends AsyncTask<Integer, Void, LoginResult2> {
	
	private final SettingActivity activity;

    LogoutTask(SettingActivity activity) {
    	this.activity = activity;
    }
	protected LoginResult2 requestLogout(Integer... params) {
		// Blocking call, so it runs only from doInBackground and never on the main thread.
		return BlockingUserApi.loginAsAnonymous();
	}
	
	protected void finishLogout(LoginResult2 result) {
		// Guards against the dialog field never having been set.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		PushManager pushManager = new PushManager(activity);
		pushManager.logout();
		UserSession.logout(activity.getApplication());
		// Password and logout rows are hidden because no user is signed in now.
		activity.mLayUpdatePassword.setVisibility(View.GONE);
		activity.mBtnLoginOut.setVisibility(View.GONE);
		activity.sendBroadcast(new Intent("com.dralelin.news.subscribe.change.action"));
		activity.sendBroadcast(new Intent("com.dralelin.news.news.ui.setingActivity.outlogin"));
		// Leaving the screen comes last, after the UI and broadcasts are updated.
		activity.onBackPressed();
	}

	@Override
	protected LoginResult2 doInBackground(Integer... params) {
		return requestLogout(params);
	}

	@Override
	protected void onPostExecute(LoginResult2 result) {
		this.finishLogout(result);

	}

	@Override
	protected void onPreExecute() {

		activity.loadingDialog = ProgressHUD.showMessage(activity, "处理中...");
	}

}
