/*
 * DownloadTask implements this and calls it after each buffer read and once more at the end.
 */
package com.dralelin.news.http;

/**
 * Receives read progress: bytes expected in all (-1 when unknown), bytes read so far, and true on the
 * last call once reading has ended.
 */
public interface ProgressListener {
	void onProgress(long total, long current, boolean done);
}
