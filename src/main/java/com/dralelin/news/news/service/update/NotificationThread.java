/*
 * Builds and posts the download notification on its own thread, storing it in UpdateManager's
 * static notification field so that updateNotification can later rewrite its text. Tapping the
 * notification fires UpdateManager.serviceIntent as a service start. It is posted under the
 * app-name string id, the same id the install and progress notifications use, so each one replaces
 * the last.
 */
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
		PendingIntent pendingIntent = PendingIntent.getService(
				this.context, 0, UpdateManager.serviceIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Until this assignment runs, updateNotification does nothing, because the field is still
		// null.
		UpdateManager.notification = new Notification.Builder(this.context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(this.message).setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentTitle(this.context.getString(R.string.app_name))
				.setContentText(this.message).setContentIntent(pendingIntent).build();
		NotificationManager notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager
				.notify(R.string.app_name, UpdateManager.notification);
	}
}
