/*
 * Drives the long-poll push cycle through EventBus events handled on the main thread. A
 * ReconnectEvent either registers the device or reposts the stored SessionEvent; a signed-in
 * SessionEvent posts an ExceptionEvent; each ExceptionEvent starts a new poll thread with the
 * stored session. PushMessage events from the poll are rebroadcast as data or shown as
 * notifications. Five error-flagged ExceptionEvents with no PushMessage in between post a
 * StopEvent, which ends the process. onCreate registers with EventBus before posting the first
 * ReconnectEvent, so this service receives it.
 */
package com.dralelin.keepalive.connection.library;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dralelin.keepalive.connection.library.event.ExceptionEvent;
import com.dralelin.keepalive.connection.library.event.PushMessage;
import com.dralelin.keepalive.connection.library.event.ReconnectEvent;
import com.dralelin.keepalive.connection.library.model.SessionEvent;
import com.dralelin.keepalive.connection.library.event.StopEvent;
import com.dralelin.news.R;
import com.dralelin.news.common.database.NewsDao;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.Random;

import de.greenrobot.event.EventBus;

public class DralelinPushService extends Service {

	/**
	 * Counts error-flagged ExceptionEvents since the last PushMessage; reaching 5 posts StopEvent
	 * and resets the count to 0.
	 */
	int exceptionCount = 0;
	/**
	 * Holds the latest thread from pushManager.startConnection and is checked by onStartCommand.
	 * It stays null until the first ExceptionEvent is handled.
	 */
	private Thread pollThread;
	private PushManager pushManager;
	private NewsDao storage;
	
	@Override
	public void onCreate() {
		super.onCreate();
		storage = new NewsDao(this);
		EventBus.getDefault().register(this);
		pushManager = new PushManager(this);
		Logger.checkStorage("=======QooccPushService===========created=======");
		// onCreate posts this once; later ReconnectEvents come from PollThread after a non-200
		// response or a timeout.
		EventBus.getDefault().post(new ReconnectEvent());
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		Logger.checkStorage("========DralelinPushService die===============");
		
		// Killing the process after unregistering also ends any running poll thread and the
		// HandlerThread held by KeepAliveConnection.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** 异常总计次数 */
	public void onEventMainThread(ExceptionEvent event) {
		
		// An ExceptionEvent with flag 0, meaning a poll that ended without an exception, skips
		// counting and reconnects right away. Example: after four failures, a fifth makes
		// exceptionCount 5, which posts StopEvent instead of reconnecting.
		if (event.getErrorFlag() > 0) {
			exceptionCount++;
			Logger.checkStorage("=============exceptionCount======" + exceptionCount);
			if (exceptionCount >= 5) {
				Logger.checkStorage("==========stop========selft===========");
				exceptionCount = 0;
				EventBus.getDefault().post(new StopEvent());
				return;
			}
		}
		
		// Session id and server URL come from storage. getServerUrl() is passed as the userid
		// argument, which startPolling uses as the URL prefix.
		SessionEvent sessionEvent = storage.loadSession();
		String sessionid = sessionEvent.getSessionId();
		String userid = sessionEvent.getServerUrl();
		/** 3。重连，就有新的连接 */
		Logger.checkStorage("==========KeepAliveConnectEvent========begin===========" + sessionid + "=======" + userid);
		pollThread = pushManager.startConnection(sessionid, userid);
	}
	
	/** 处理数据的事件 */
	public void onEventMainThread(PushMessage message) {
		// Any PushMessage shows the poll is delivering, so the failure counter starts over.
		exceptionCount = 0;
		
		// Data and extra data are each sent as a separate broadcast on the same Intent; when both
		// exist, the second putExtra replaces the first value before the second send. A message
		// with either field never reaches the notification branch below.
		if (message.getData() != null || message.getExtraData() != null) {
			Intent intent = new Intent("com.dralelin.push.message.data.action");
			
			if (message.getData() != null) {
				intent.putExtra("com.dralelin.push.receiver.data", message.getData());
				sendBroadcast(intent);
			}
			
			if (message.getExtraData() != null) {
				intent.putExtra("com.dralelin.push.receiver.data", message.getExtraData());
				sendBroadcast(intent);
			}
			return;
		}
		
		//status==301
		if (message.getStatus() == 301 ) {
			
			// A status-301 message carries a list of messages, which must be non-null here. Each
			// entry with non-empty content becomes its own notification, provided
			// SettingsPrefs.isFlagSet returns true.
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			ArrayList<PushMessage> favoriteList = message.getMessageList();
			for (final PushMessage pushMessage : favoriteList) {
				if (!TextUtils.isEmpty(pushMessage.getContent()) && SettingsPrefs.isFlagSet(this)) {
					Intent intent = new Intent(this, DralelinPushDataReceiver.class);
					intent.setAction("com.dralelin.action.notification.opend.action");
					intent.putExtra("com.dralelin.push.receiver.data", pushMessage);
					// A random request code below 100000 keeps each PendingIntent distinct unless
					// two draws match. Without it, FLAG_UPDATE_CURRENT would give every
					// notification the same PushMessage extra.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(this, new Random().nextInt(100000), intent, PendingIntent.FLAG_UPDATE_CURRENT);

					Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher).setTicker(pushMessage.getContent()).setWhen(System.currentTimeMillis())
							.setContentTitle(getString(R.string.app_name)).setContentText(pushMessage.getContent()).setContentIntent(pendingIntent).build();
					// Assigning FLAG_AUTO_CANCEL makes the notification dismiss itself once
					// tapped.
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notificationManager.notify(new Random().nextInt(100000), notification);
				}
			}
		}
	}
	
	/** 处理重连事件的函数 */
	public void onEventMainThread(ReconnectEvent event) {
		// No stored session id means the device has not signed in, so registerDevice requests one
		// and SignInResponseHandler later posts the new SessionEvent. Otherwise the stored session
		// is reposted to resume polling.
		SessionEvent sessionEvent = storage.loadSession();
		if (TextUtils.isEmpty(sessionEvent.getSessionId())) {
			pushManager.registerDevice();
		} else {
			EventBus.getDefault().post(sessionEvent);
		}
	}
	
	/** 这个是收到了登录的消息 */
	public void onEventMainThread(final SessionEvent sessionEvent) {
		Logger.checkStorage("===============sigin=====" + sessionEvent.isSignedIn());
		/** 1。开启数据重连 */
		if (sessionEvent.isSignedIn()) {
			// Posting an ExceptionEvent reuses the handler above to open the poll with the stored
			// session.
			EventBus.getDefault().post(new ExceptionEvent());
		}
	}
	
	/** 停止这个服务 */
	public void onEventMainThread(StopEvent event) {
		// stopForeground(false) leaves any shown notification in place; System.exit(0) then ends
		// the whole process.
		stopForeground(false);
		stopSelf();
		System.exit(0);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (pollThread != null) {
			Logger.checkStorage("=========DralelinPushService onStartCommand==========thread is alive==" + pollThread.isAlive() + "=state==" + pollThread.getState() + "=====");
			// A poll thread that has ended, or is in any state other than RUNNABLE (such as
			// BLOCKED or WAITING), makes the start command post StopEvent. With no thread yet,
			// nothing is checked.
			if (!pollThread.isAlive() || pollThread.getState() != Thread.State.RUNNABLE ) {
				EventBus.getDefault().post(new StopEvent());
			}
		}
		/** 这个表示服务能够自动重启 */
		return START_STICKY;
	}
}
