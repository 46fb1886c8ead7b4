/*
 * Passes messages, on the handler's thread, to the avatar activity's loadAvatarsResult. It holds
 * the activity only weakly, so pending messages don't keep it alive; once the activity is
 * collected, messages are dropped.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DefaultAvatarHandler extends Handler {
	private final WeakReference activityRef;

	public DefaultAvatarHandler(DefaultAvatarActivity avatarActivity) {
		this.activityRef = new WeakReference(avatarActivity);
	}

	@Override
	public void handleMessage(Message message) {
		DefaultAvatarActivity activity = (DefaultAvatarActivity) this.activityRef.get();
		if (activity != null) {
			activity.loadAvatarsResult(message);
		}
	}
}
