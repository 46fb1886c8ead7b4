/*
 * Events that UpdateHandler forwards from the update flow: check result, download start, progress,
 * completion and cancellation.
 */
package com.dralelin.news.news.service.update;

/**
 * apk 下载状态监听
 * 
 */
public interface UpdateCallback {
	void onCheckResult(boolean hasUpdate, UpdateInfo info);

	void onDownloadStart();

	void onDownloadComplete(boolean success, CharSequence message, String path);

	void onCancel();

	/**
	 * 下载进度
	 */
	void onProgress(int progress);
}
