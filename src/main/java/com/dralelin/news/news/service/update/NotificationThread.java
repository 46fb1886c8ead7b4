package com.dralelin.news.news.service.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.dralelin.news.R;

final class NotificationThread extends Thread {
	final String message;
	final Context context;

	NotificationThread(String message, Context context) {
		super();
		this.message = message;
		this.context = context;
	}

	@Override
	public void run() {
		UpdateManager.notification = new Notification(R.drawable.ic_launcher,
				this.message, System.currentTimeMillis());
		PendingIntent pendingIntent = PendingIntent.getService(
				this.context, 0, UpdateManager.serviceIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		UpdateManager.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		UpdateManager.notification.setLatestEventInfo(this.context,
				this.context.getString(R.string.app_name),
				this.message, pendingIntent);
		NotificationManager notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager
				.notify(R.string.app_name, UpdateManager.notification);
	}
}
