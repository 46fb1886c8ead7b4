/*
 * The callbacks have empty defaults, so a subclass overrides only the events it needs. onSuccess
 * takes an Object, which DownloadTask fills with the target File.
 */
package com.dralelin.news.http;

/**
 * Callbacks of a FileDownloader download, delivered on the main thread: progress while loading, the
 * saved File on success, or the error with the HTTP status (0 when no status came) and a message.
 */
public abstract class DownloadCallback {

	public void onLoading(long count, long current) {
	}

	public void onSuccess(Object t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
