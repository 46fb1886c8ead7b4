/*
 * Receives messages for an InvitationDetailAdapter through a weak reference, so a queued message
 * does not keep the adapter reachable, and reads the adapter and message code on each message.
 */
package com.dralelin.news.news.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AdapterHandler extends Handler {
	private final WeakReference adapterRef;
	public AdapterHandler(InvitationDetailAdapter adapter) {
		adapterRef = new WeakReference(adapter);
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		InvitationDetailAdapter adapter = (InvitationDetailAdapter) adapterRef.get();
		int what = msg.what;
	}
}
