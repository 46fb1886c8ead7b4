/*
 * Delivers messages to SubjectAlbumActivity.handleMessage through a weak reference, so pending
 * messages do not hold the activity. Once it is collected, messages are dropped.
 */
package com.dralelin.news.activity.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SubjectAlbumHandler extends Handler {
	private final WeakReference activityRef;

	public SubjectAlbumHandler(SubjectAlbumActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SubjectAlbumActivity activity = (SubjectAlbumActivity) activityRef.get();
		if (activity != null) {
			activity.handleMessage(msg);
		}
	}
}
