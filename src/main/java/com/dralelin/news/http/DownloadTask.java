/*
 * Runs on the thread it creates and reports to the main thread by posting to a Handler on the main
 * Looper. The volatile stopped flag is shared by both threads: the worker checks it between reads
 * and in its catch, and each posted Runnable checks it again. A stop() that lands after a post
 * therefore still suppresses that callback. start() may be called only once, as Thread.start
 * allows.
 */
package com.dralelin.news.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download of FileDownloader, run on its own thread. It saves the body to the target file; with
 * resume set and part of the file already there, it asks only for the rest (Range) and appends it.
 * Progress, success and failure reach the DownloadCallback on the main thread. stop() ends it; a
 * stopped download reports nothing more.
 */
public class DownloadTask implements Runnable, ProgressListener {
	private static final int BUFFER_SIZE = 8192;
	private static final long PROGRESS_INTERVAL = 200;

	private final String url;
	private final File target;
	private final boolean resume;
	private final DownloadCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Thread thread = new Thread(this, "file_downloader");
	private volatile boolean stopped;
	private long lastProgressTime;

	DownloadTask(String url, String target, boolean resume, DownloadCallback callback) {
		this.url = url;
		this.target = new File(target);
		this.resume = resume;
		this.callback = callback;
	}

	void start() {
		thread.start();
	}

	public void stop() {
		// The flag is set before the interrupt, so any exception the interrupt causes in run() is
		// seen as a stop and not reported as a failure.
		stopped = true;
		thread.interrupt();
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			// This is the resume offset. For example, resuming with a 4096-byte partial file asks
			// for bytes=4096-. Without resume, or with no file, it is 0 and no Range header is
			// sent.
			long existing = resume && target.isFile() ? target.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (existing > 0) {
				conn.setRequestProperty("Range", "bytes=" + existing + "-");
			}
			int status = conn.getResponseCode();
			if (existing > 0 && status == 416) {
				// The part on disk is already the whole file.
				deliverSuccess();
				return;
			}
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
				deliverFailure(new IOException("HTTP " + status + " for " + url), status, conn.getResponseMessage());
				return;
			}
			// A 200 answer means the server ignored the Range, so the whole body follows and the
			// file is rewritten from byte 0.
			if (status == HttpURLConnection.HTTP_OK) {
				existing = 0;
			}
			long length = conn.getContentLength();
			// total is the absolute file size. With existing at 4096 and a Content-Length of 1000
			// for the rest, total is 5096. An unknown length stays -1.
			long total = length < 0 ? -1 : existing + length;
			File dir = target.getAbsoluteFile().getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			RandomAccessFile out = new RandomAccessFile(target, "rw");
			try {
				// The file is truncated to existing before writing, so stale bytes past it, or the
				// whole old file after a 200, are discarded.
				out.setLength(existing);
				out.seek(existing);
				byte[] buffer = new byte[BUFFER_SIZE];
				long current = existing;
				int len;
				while (!stopped && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					current += len;
					onProgress(total, current, false);
				}
				// A stopped download leaves the partial file in place, so a later resume continues
				// from its length.
				if (stopped) {
					return;
				}
				onProgress(total, current, true);
			} finally {
				out.close();
				in.close();
			}
			deliverSuccess();
		} catch (IOException e) {
			if (!stopped) {
				deliverFailure(e, 0, e.getMessage());
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	public void onProgress(final long total, final long current, boolean done) {
		long now = System.currentTimeMillis();
		// A final call (done true) always posts, so the last count is never throttled away.
		if (!done && now - lastProgressTime < PROGRESS_INTERVAL) {
			return;
		}
		lastProgressTime = now;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!stopped) {
					callback.onLoading(total, current);
				}
			}
		});
	}

	private void deliverSuccess() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!stopped) {
					callback.onSuccess(target);
				}
			}
		});
	}

	private void deliverFailure(final Throwable t, final int errorNo, final String strMsg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!stopped) {
					callback.onFailure(t, errorNo, strMsg);
				}
			}
		});
	}
}
