/*
 * Drives the update flow. checkForUpdate resets hasUpdate and has PlatformApi, which is given the
 * handler, load the server config; UpdateHandler then fills hasUpdate, downloadUrl and apkName and
 * calls back. The dialog listeners call startDownload, which proceeds only once a check has set
 * hasUpdate. Static helpers build the install intent and the notifications, which all share the
 * app-name notification id, so each new one replaces the last. The package-private fields are the
 * state that UpdateHandler and the listeners read and write.
 */
package com.dralelin.news.news.service.update;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.common.util.DialogUtils;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.request.PlatformApi;

import java.io.File;

/**
 * apk 升级
 * 
 */
public class UpdateManager {
	Context context;
	/**
	 * 服务器url
	 */
	private final static String updateAction = com.dralelin.news.common.util.NetworkUtils2
			.getUrl(new int[] { R.string.check_app_update_action });
	/**
	 * 当前application版本名称
	 */
	private String currentVersionName;
	/**
	 * 当前application版本号
	 */
	private int currentVersionCode;

	/**
	 * Set by startDownload and cleared by UpdateHandler on completion, failure or cancel. While it
	 * is true, a new check result only shows a toast.
	 */
	boolean downloading = false;
	boolean hasUpdate;

	private PlatformApi downloader;
	/**
	 * Shared intent fired when the download notification is tapped; it starts a service by this
	 * action.
	 */
	static Intent serviceIntent = new Intent("com.dralelin.news.update.service");
	/**
	 * Last progress notification; it stays null until NotificationThread builds one, and
	 * updateNotification skips its work while it is null.
	 */
	static Notification notification = null;
	/**
	 * 下载地址
	 */
	String downloadUrl;
	String apkName;
	UpdateCallback callback;

	/**
	 * 安装apk文件
	 */
	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		// The context may be a Service, and starting an activity from outside an activity needs a
		// new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 显示安装状态bar
	 */
	public static void showInstallNotification(Context context, String msg,
			String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		// Tapping opens the package installer for the file rather than installing immediately.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(msg).setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentTitle(context.getString(R.string.app_name)).setContentText(msg).setContentIntent(pendingIntent).build();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(R.string.app_name, notification);
	}

	public static void showDownloadNotification(Context context, String msg) {
		NotificationThread thread = new NotificationThread(msg, context);
		thread.start();
	}

	public static void updateNotification(Context context, String msg) {
		if ((context != null) && (notification != null)) {
			PendingIntent pendingIntent = PendingIntent.getService(context, 0,
					serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// Rebuilds the notification with the original ticker and timestamp, so only the text
			// changes, for example to a new percentage.
			notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
					.setTicker(notification.tickerText).setWhen(notification.when).setAutoCancel(true)
					.setContentTitle(context.getString(R.string.app_name)).setContentText(msg).setContentIntent(pendingIntent).build();
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(R.string.app_name, notification);
		}
	}

	/**
	 * Created during construction, so callbacks run on the constructing thread's looper.
	 */
	Handler handler = new UpdateHandler(this);

	public UpdateManager(Context context) {
		this.context = context;
	}

	public UpdateManager(Context context, UpdateCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * 通过包管理器获取当前app版本信息
	 */
	private void loadVersionInfo() {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			this.currentVersionName = info.versionName;
			this.currentVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			this.currentVersionName = "1.0.0";
			this.currentVersionCode = 1;
		}
	}

	/**
	 * 检查版本更新
	 */
	public void checkForUpdate() {
		// Reset first, so a result left from an earlier check cannot enable startDownload before
		// the new answer arrives.
		hasUpdate = false;
		downloader = new PlatformApi(context, handler);
		downloader.loadPlatformConfig();
	}

	/**
	 * 显示“检测到上次继续，是否开始续传”
	 */
	public void showPreviousDownloadDialog(Context context) {
		// The percentage is the progress UpdateService saved on each progress callback.
		DialogUtils.showDialog(context, "检测到上次已下"
				+ SettingsPrefs.getDownloadProgress(context) + "%", "重新下载",
				"继续", new DownloadResumeListener(this, context));
	}

	public void showUpdateDialog(Context context, UpdateInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.news_update_dialog_title);
		builder.setCancelable(true);
		if ((info != null) && !TextUtils.isEmpty(info.getContent())) {
			builder.setMessage(Html.fromHtml(info.getContent()));
		} else {
			builder.setMessage(R.string.news_update_dialog_content);
		}
		builder.setNegativeButton(R.string.news_update_cancel,
				new CancelListener(this));
		builder.setPositiveButton(R.string.news_update_ok,
				new DownloadClickListener(this));

		AlertDialog dialog = builder.create();
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 开始下载文件
	 */
	public void startDownload() {
		if (this.hasUpdate) {
			// Refuses to start with under 10 MB free, shows an error toast and leaves downloading
			// false.
			if(FileUtils.getAvailableStorageMb()<10){
				ToastHelper.showHudToast(context,R.drawable.error,"sd卡内存不足");
				return;
			}
			// Reuses the checker's PlatformApi when it exists, so download messages reach the same
			// handler.
			if (this.downloader == null) {
				this.downloader = new PlatformApi(context, handler);
			}
			// Set before submitting, so a check result that arrives meanwhile only shows a toast.
			this.downloading = true;
			this.downloader.submitByParams(this.downloadUrl, this.apkName);
		}
	}

	/**
	 * 获取当前app版本名称
	 */
	public String getCurrentVersionName() {
		// Loaded lazily; an empty name means not yet loaded.
		if (TextUtils.isEmpty(currentVersionName)) {
			this.loadVersionInfo();
		}
		return currentVersionName;
	}

	/**
	 * 获取当前app版本号
	 */
	public int getCurrentVersionCode() {
		// A code of 0 or less counts as not yet loaded.
		if (currentVersionCode <= 0) {
			this.loadVersionInfo();
		}
		return currentVersionCode;
	}

}
