/*
 * Applies image-loading events on the thread of this handler's looper. WorkerHandler posts
 * progress and completion messages here, and each branch either updates a view or hands the loaded
 * bitmap back to BitmapLoader. When a bitmap arrives the loader is marked idle, and
 * processNextTask is then called while workerHandler is still set.
 */
package com.dralelin.news.common.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 
 * UI状态显示
 */
class UiHandler extends Handler {
	/**
	 * Bound to the looper of the thread that constructed BitmapLoader.
	 */
	final BitmapLoader imageLoader;

	UiHandler(final BitmapLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case BitmapLoader.WHAT_GONE: {
			final ImageTask imageTask = (ImageTask) msg.obj;
			// 隐藏文本
			imageLoader.hideView(imageTask.textView);
			break;
		}
		case BitmapLoader.WHAT_PROGRESS_UPDATE: {
			final ProgressBar progressBar = (null == msg.obj ? null
					: (ProgressBar) msg.obj);
			if (progressBar != null) {
				if (msg.arg1 > 0) {
					// arg1 is the total and arg2 the amount done, so 50 of 200 gives 25, shown as
					// 24, and a full load shows at most 99 until completion hides the bar; a total
					// of zero or less is skipped, which avoids dividing by zero.
					int progress = (msg.arg2 * 100) / msg.arg1;
					progressBar.setProgress(progress > 0 ? progress - 1
							: progress);
				}
			}
			break;
		}
		case BitmapLoader.WHAT_SHOW_PROGRESS: {
			final ProgressBar progressBar = (null == msg.obj ? null
					: (ProgressBar) msg.obj);
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(1);
			}
			break;
		}
		case BitmapLoader.WHAT_COMPLETE: {
			final ProgressBar progressBar = (null == msg.obj ? null
					: (ProgressBar) msg.obj);
			// Only a visible bar is hidden; an INVISIBLE bar is left as it is.
			if (progressBar != null
					&& progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
			break;
		}
		case BitmapLoader.WHAT_LOAD_BITMAP_COMPLETE: {
			imageLoader.idle = true;
			imageLoader.onBitmapLoaded(msg.obj);
			if (imageLoader.workerHandler != null) {
				imageLoader.processNextTask();
			}
		}
		}
	}
}
