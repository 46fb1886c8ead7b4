/*
 * Static helpers shared by the push classes. They cover device and app identity (device id,
 * version name, manifest meta-data), the request signature string, host URL assembly, the
 * repeating alarm and a process check. generateCid and getMetaData feed both the sign-in
 * parameters and the poll URL.
 */
package com.dralelin.keepalive.connection.library;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

public class PushUtils {

	public static String getDeviceId2() {
		TelephonyManager tm = (TelephonyManager) NewsApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and can return null, which generateCid
		// would append as the text "null".
		return tm.getDeviceId();
	}
	
	public static String getMetaData(Context context, String key) {
		String metaData = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Any failure, such as a missing meta-data bundle or a failed package lookup, is
			// caught and yields null; a missing key also yields null.
			metaData = appInfo.metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return metaData;
	}

	/**
	 * 生成请求约定的签名 1。参数key按字母升序排列，拼接key+value 2。拼成字符串 3。加上Client Secret
	 */
	public static String buildSign(Context context, Map parameters) {
		// Builds the plain sign input: entries sorted by key, each written as key then value, with
		// the secret_key meta-data appended at the end. Example: {cid:C, aid:A} becomes "aidAcidC"
		// + secret. A null value throws NullPointerException at toString.
		String result = "";

		ArrayList<Map.Entry<String, String>> paramList = new ArrayList<Map.Entry<String, String>>(parameters.entrySet());
		Collections.sort(paramList, new ParamComparator());

		for (Map.Entry<String, String> param : paramList) {

			String name = param.getKey();
			String value = param.getValue().toString();
			result += name + value;
		}

		result += getMetaData(context, "secret_key");
		return result;
	}

	/**
	 * Concatenates keep_alive_host with each given string resource in order; with no arguments it
	 * returns the host alone.
	 */
	public static String getHost(int... path) {
		StringBuilder sb = new StringBuilder();
		sb.append(NewsApplication.getInstance().getString(R.string.keep_alive_host));
		for (int p : path) {
			sb.append(NewsApplication.getInstance().getString(p));
		}
		return sb.toString();
	}

	/**
	 * The alarm starts now and repeats every 300000 ms. RTC does not wake the device, so a tick
	 * due during sleep fires at the next wake. Request code 0 with FLAG_UPDATE_CURRENT means a
	 * repeated call replaces the one alarm rather than adding another.
	 */
	public static void scheduleAlarm(Context context, long time) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, DralelinPushReciever.class);
		intent.setAction("com.dralelin.push.message");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		manager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 5 * 60 * 1000, pendingIntent);
	}

	/**
	 * True only when a running process has both this process's pid and the package name as its
	 * process name.
	 */
	public static  boolean isAppProcessRunning(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid && appProcess.processName.equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Produces versionName|deviceId|2, with the version name empty when the package lookup fails.
	 */
	public static String generateCid(Context context) {
		StringBuffer sb = new StringBuffer();
		sb.append(getVersionName(context));
		sb.append("|");
		sb.append(getDeviceId2());
		sb.append("|");
		sb.append("2");
		Logger.checkStorage("===========generateCid===cid============" + sb.toString());
		return sb.toString();
	}
	
	public static String getVersionName(Context context) {
		String versionname = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionname = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionname;
	}
}
