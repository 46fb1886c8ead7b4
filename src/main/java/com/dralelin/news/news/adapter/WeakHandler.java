/*
 * Queued messages reach the controller only through the WeakReference, so they do not keep it
 * reachable. handleMessage reads the referent, which is null once the controller has been
 * collected, and reads the message's what code.
 */
package com.dralelin.news.news.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler holding only a weak reference to its CommentPopupController.
 */
class WeakHandler extends Handler {
	private final WeakReference reference;

	public WeakHandler(CommentPopupController owner) {
		reference = new WeakReference(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		CommentPopupController controller = (CommentPopupController) reference
				.get();
		int what = msg.what;
	}
}
