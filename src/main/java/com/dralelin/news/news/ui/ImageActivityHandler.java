package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ImageActivityHandler extends Handler {
	/**
	 * The activity is held only weakly; while it is alive, every message is forwarded to its handleMessage.
	 */
	private final WeakReference activityRef;

	public ImageActivityHandler(ImageActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message message) {
		ImageActivity activity = (ImageActivity) activityRef.get();
		if (activity != null) {
			activity.handleMessage(message);
		}
	}
}
