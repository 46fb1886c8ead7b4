/*
 * Loads images on the thread that owns the looper passed in. For each WHAT_LOAD_IMAGE message it
 * gets the bitmap from BitmapLoader, then posts WHAT_COMPLETE to hide the task's progress bar,
 * followed by WHAT_LOAD_BITMAP_COMPLETE carrying the bitmap.
 */
package com.dralelin.news.common.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkerHandler extends Handler {
	final BitmapLoader imageLoader;

	public WorkerHandler(final BitmapLoader imageLoader, final Looper looper) {
		super(looper);
		this.imageLoader = imageLoader;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		switch (msg.what) {
		case BitmapLoader.WHAT_LOAD_IMAGE: {
			final ImageTask imageTask = (null == msg.obj ? null
					: (ImageTask) msg.obj);
			final Bitmap bitmap = imageLoader.loadBitmap(imageTask,
					imageTask.imageType);
			// Without a UI handler the loaded bitmap is dropped, and processNextTask is never
			// requested, because only UiHandler calls it.
			if (imageLoader.uiHandler != null) {

				// hide the progress bar
				final Message gone = imageLoader.uiHandler.obtainMessage(
						BitmapLoader.WHAT_COMPLETE, imageTask.progressBar);
				imageLoader.uiHandler.sendMessage(gone);

				final Message msgc = imageLoader.uiHandler.obtainMessage(
						BitmapLoader.WHAT_LOAD_BITMAP_COMPLETE, bitmap);
				imageLoader.uiHandler.sendMessage(msgc);
			}
			break;
		}
		}
	}
}
