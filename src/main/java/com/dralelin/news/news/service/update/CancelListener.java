/*
 * Handles the update dialog's negative button: closes the dialog and posts message 9, which
 * UpdateHandler turns into onCancel and a cleared downloading flag.
 */
package com.dralelin.news.news.service.update;

import android.content.DialogInterface;
import android.os.Message;

/**
 * 放弃升级 cancel
 * 
 */
class CancelListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	CancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Message msg = this.manager.handler.obtainMessage(
				9,
				null);
		this.manager.handler.sendMessage(msg);
	}
}
