/*
 * Ties the alarm, this service and DralelinPushService into a restart loop. Alarm ticks reach
 * DralelinPushReciever, which starts this service, and each start command then starts
 * DralelinPushService. When this service is destroyed, it schedules a fresh start of itself five
 * seconds later.
 */
package com.dralelin.keepalive.connection.library;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.Logger;

import java.util.Date;

/**
 * Daemon service that arms the five-minute alarm when created and starts DralelinPushService on every
 * start command.
 */
public class DralelinPushDaemonService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.checkStorage("===========QooccPushDaemonService=======created=");
		// Below API 16 the service is made foreground with an empty Notification and the fixed id
		// 2222. On newer versions it stays a background service.
		if (Build.VERSION.SDK_INT < 16) {
			startForeground(2222, new Notification());
		}
		PushUtils.scheduleAlarm(NewsApplication.getInstance(), System.currentTimeMillis());
	}
	
	@Override
	public void onDestroy() {
		AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Date date = new Date();
		Intent local = new Intent(getApplicationContext(), DralelinPushDaemonService.class);
		PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, local, PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP at now + 5000 ms: if the service is destroyed at time t, it is started again
		// at t + 5 s, even while the device sleeps. Request code 1 with FLAG_UPDATE_CURRENT keeps
		// a single PendingIntent across repeats.
		manager.set(AlarmManager.RTC_WAKEUP, date.getTime() + 5000, pendingIntent);
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.checkStorage("===========QooccPushDaemonService=======onStartCommand=====");
		Intent imClient = new Intent(this, DralelinPushService.class);
		startService(imClient);
		return START_STICKY;
	}
}
