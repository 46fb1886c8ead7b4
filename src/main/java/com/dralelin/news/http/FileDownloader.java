/*
 * Builds a DownloadTask and starts its thread before returning it, so the caller holds a running
 * task it can stop(). Each call gets its own thread.
 */
package com.dralelin.news.http;

/**
 * Downloads a URL into a file over HttpURLConnection; see DownloadTask.
 */
public class FileDownloader {

	/**
	 * Starts downloading url into the file at target and returns the running task. With resume set,
	 * a partly downloaded file is continued instead of fetched again.
	 */
	public DownloadTask download(String url, String target, boolean resume, DownloadCallback callback) {
		DownloadTask task = new DownloadTask(url, target, resume, callback);
		task.start();
		return task;
	}
}
