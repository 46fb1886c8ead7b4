/*
 * A started service that runs one update round. onCreate builds an UpdateManager with the service
 * itself as the callback, onStart begins the check, and the callbacks show dialogs, toasts and
 * notifications, stopping the service at the end. Dialogs and saved preferences use the static
 * activity given to setActivity, so it must be set before a check result arrives or no dialog is
 * shown. The saved downloading flag and progress let a later round offer to resume.
 */
package com.dralelin.news.news.service.update;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.dralelin.news.R;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.news.ui.SettingActivity;

import java.io.File;
import java.util.Date;

/**
 * 检查软件更新
 * 
 */
public class UpdateService extends Service implements UpdateCallback {
	UpdateManager updateManager;
	/**
	 * Shared by all instances; it hosts the dialogs and serves as the preferences context.
	 */
	private static Activity activity;

	/**
	 * @param activity
	 *            the activity to set
	 */
	public static void setActivity(Activity activity) {
		UpdateService.activity = activity;
	}

	@Override
	public void onCancel() {
		stopSelf();
		SettingsPrefs.setDownloading(activity, false);
	}

	@Override
	public void onProgress(int progress) {
		UpdateManager.updateNotification(this,
				"\u5df2\u7ecf\u4e0b\u8f7d" + progress + "%");
		// Saved so that showPreviousDownloadDialog can report how far the last attempt got.
		SettingsPrefs.setDownloadProgress(activity, progress);
	}

	@Override
	public void onCheckResult(boolean hasUpdate, UpdateInfo info) {
		String sdcard = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File file = null;
		if(activity!=null){
			// Expected apk location: the external storage root, plus the configured update folder,
			// plus the file name from the server.
			String downloadPath = sdcard
					+ activity.getString(R.string.update_app_path)
					+ "/" + info.getAppFullName();
			file = new File(downloadPath);
			boolean isDownloading = SettingsPrefs.isDownloading(activity);

			if (hasUpdate) {
				SettingsPrefs.setLastCheckUpdateTime(this, new Date().getTime());
				if ((activity != null) && !activity.isFinishing()) {
					// The resume prompt appears only when the partial file exists and the saved
					// flag says a download was under way; otherwise the normal update dialog is
					// shown.
					if (file.exists() && isDownloading) {
						updateManager.showPreviousDownloadDialog(activity);
					} else {
						updateManager.showUpdateDialog(activity, info);
					}
				}
			} else {
				// The up-to-date toast appears only when the check was started from the settings
				// screen.
				if(activity!=null&&activity instanceof SettingActivity){
					ToastHelper.showHudToast(activity,R.drawable.hook,getString(R.string.the_newest_version));
				}
				stopSelf();
			}
		}

	}

	@Override
	public void onDownloadComplete(boolean success, CharSequence message,
			String path) {
		if (success) {
			ToastHelper.showHudToast(this,R.drawable.hook,getString(R.string.download_success));
			UpdateManager.showInstallNotification(this,
					getString(R.string.click_to_install_app), path);
			SettingsPrefs.setDownloading(activity, false);
		} else {
			ToastHelper.showHudToast(this,R.drawable.error,getString(R.string.download_error));
			UpdateManager.updateNotification(this,
					getString(R.string.download_error));
			// A failed download keeps the flag true, so the next check can offer to resume if the
			// file exists.
			SettingsPrefs.setDownloading(activity, true);
		}
		stopSelf();
	}

	@Override
	public void onDownloadStart() {
		ToastHelper.showToastRes(this, R.string.start_app_downloading);
		UpdateManager.showDownloadNotification(this,
				getString(R.string.start_app_downloading));
		SettingsPrefs.setDownloading(activity, true);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		updateManager = new UpdateManager(this, this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Each start request runs a new check on the same manager.
		updateManager.checkForUpdate();
	}

}
