package com.dralelin.keepalive.connection.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralelin.news.common.util.Logger;

/**
 * 每5分钟执行一次
 */
public class DralelinPushReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.checkStorage("=============QooccPushReciever============" + intent.getAction() + "===");
		// Fired by the repeating alarm from PushUtils.scheduleAlarm; each tick starts the daemon,
		// which starts DralelinPushService.
		Intent imClient = new Intent(context, DralelinPushDaemonService.class);
		context.startService(imClient);
	}
}
