/*
 * Answers the prompt shown when an earlier download was left unfinished. Both choices restart the
 * download through the manager; they differ only in whether the saved downloading flag is cleared
 * first.
 */
package com.dralelin.news.news.service.update;

import android.content.Context;

import com.dralelin.news.common.util.DialogCallback;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;

/**
 * 上次未下载完成时的提醒
 * */
class DownloadResumeListener implements DialogCallback {
	final UpdateManager manager;
	final Context context;

	DownloadResumeListener(UpdateManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onConfirm() {
		// Confirm clears the saved flag before downloading, while cancel keeps it and only adds a
		// toast.
		SettingsPrefs.setDownloading(this.context, false);
		this.manager.startDownload();
	}

	@Override
	public void onCancel() {
		ToastHelper.showToast(this.context, "继续下载");
		this.manager.startDownload();
	}
}
