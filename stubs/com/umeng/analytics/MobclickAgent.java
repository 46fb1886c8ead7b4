/*
 * Stand-in for MobclickAgent of Umeng analytics (com.umeng.analytics, not served): nothing is sent
 * anywhere; with debug mode on, each session and page event is written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void onResume(Context context) {
		log("onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		log("onPause " + context.getClass().getName());
	}

	public static void onPageStart(String page) {
		log("onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		log("onPageEnd " + page);
	}

	private static void log(String event) {
		if (debugMode) {
			Log.d(TAG, event);
		}
	}
}
