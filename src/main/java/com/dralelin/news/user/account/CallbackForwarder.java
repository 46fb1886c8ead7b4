/*
 * Relays each result code and payload to the owning requester's Handler as a Message, so results
 * arrive on whatever thread that Handler belongs to.
 */
package com.dralelin.news.user.account;

import android.os.Message;

import com.dralelin.news.request.ResultCallback;

class CallbackForwarder implements ResultCallback {
	
	final UserRequester manager;
	
	CallbackForwarder(UserRequester manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(int what, Object result) {
		if (manager.handler != null) {
			Message msg = manager.handler.obtainMessage();
			msg.what = what;
			msg.obj = result;
			manager.handler.sendMessage(msg);
		}
	}

}
