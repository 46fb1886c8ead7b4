/*
 * Handles the update dialog's positive button: closes the dialog, then calls startDownload, which
 * does nothing unless a check has set hasUpdate.
 */
package com.dralelin.news.news.service.update;

import android.content.DialogInterface;

/**
 * 下载确认按钮
 * 
 */
class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	DownloadClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.manager.startDownload();
	}
}
