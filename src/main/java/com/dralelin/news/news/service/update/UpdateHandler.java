/*
 * Receives the messages posted to UpdateManager.handler and turns them into UpdateCallback calls,
 * keyed on msg.what. It writes the manager's shared state: hasUpdate, downloadUrl and apkName
 * after a check, and it clears downloading when a download ends, fails or is cancelled. It is
 * built with the no-argument Handler constructor, so it runs on the looper of the thread that
 * created the UpdateManager.
 */
package com.dralelin.news.news.service.update;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;

import java.io.File;

/**
 * handler callback
 * 
 */
class UpdateHandler extends Handler {
	final UpdateManager manager;

	UpdateHandler(UpdateManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			ProgressHUD.dismissCurrent();
			UpdateInfo info = null;
			if (msg.obj != null) {
				info = (UpdateInfo) msg.obj;
			}
			// An update counts only when the server code is strictly greater. For example,
			// installed 12 against server 13 sets hasUpdate, while 13 against 13 leaves it false
			// as checkForUpdate reset it.
			if (this.manager.getCurrentVersionCode() < info.getVersionCode()) {
				this.manager.hasUpdate = true;
			}
			if (this.manager.hasUpdate) {
				this.manager.downloadUrl = info.getDownloadUrl();
				this.manager.apkName = info.getAppFullName();
			}
			if (this.manager.callback != null) {
				// 回调检查结果
				if (this.manager.downloading) {
					ToastHelper.showToast(this.manager.context,"已在后台下载中");
				} else {
					this.manager.callback.onCheckResult(
							this.manager.hasUpdate, info);
				}
			}

			break;
		case 4:
			ProgressHUD.dismissCurrent();
			break;
		case 6:
			if (this.manager.callback != null) {
				this.manager.callback.onDownloadStart();
			}
			break;
		case 7:
			if (this.manager.callback != null) {
				File file = null;
				if (msg.obj != null) {
					file = (File) msg.obj;
				}
				this.manager.callback.onDownloadComplete(true, "success",
						file.getPath());
				// Installation starts only when a callback is set, right after the callback hears
				// of success.
				UpdateManager.installApk(this.manager.context, file.getPath());
			}
			this.manager.downloading = false;
			break;
		case 8:
			if (this.manager.callback != null) {
				this.manager.callback.onDownloadComplete(false, "error", null);
			}
			this.manager.downloading = false;
			break;
		case 5:
			if (this.manager.callback != null) {
				// Message 5 must carry an Integer percentage in obj.
				this.manager.callback.onProgress((Integer) msg.obj);
			}
			break;
		case 9:
			if (this.manager.callback != null) {
				this.manager.callback.onCancel();
			}
			this.manager.downloading = false;
			break;

		default:
			break;
		}
	}
}
