/*
 * Handles the sign-in reply. The body is parsed into a SessionEvent, saved through the owner's
 * NewsDao and posted on EventBus, where DralelinPushService starts polling if the event reports
 * signed in.
 */
package com.dralelin.keepalive.connection.library;

import com.loopj.android.http.TextHttpResponseHandler;
import com.dralelin.keepalive.connection.library.model.SessionEvent;
import com.dralelin.news.common.util.Logger;

import org.apache.http.Header;

import de.greenrobot.event.EventBus;

class SignInResponseHandler extends TextHttpResponseHandler {

	final KeepAliveConnection owner;

	SignInResponseHandler(KeepAliveConnection container) {
		owner = container;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Logger.checkStorage("=======responseString=========" + responseString);
		// Saving before posting means a later ReconnectEvent finds this session in storage.
		// onFailure does nothing, so a failed sign-in triggers no retry from here.
		final SessionEvent sessionEvent = SessionEvent.parse(responseString);
		/** 保存到数据库中去 */
		owner.storage.saveSession(sessionEvent);
		/** 1。开始重连 */
		EventBus.getDefault().post(sessionEvent);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable arg3) {

	}

}
