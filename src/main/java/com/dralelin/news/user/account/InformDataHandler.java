/*
 * Relays one HTTP reply as a ResultCallback call: a parsed MessageResult when the request
 * succeeds, and a bare code when it fails.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.model.MessageResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Reports a MessageResult under 11. A parse failure only prints the stack trace, and the listener
 * gets no call.
 */
class InformDataHandler extends ab {

	final UserApi owner;
	
	final ResultCallback listener;
	
	InformDataHandler(UserApi owner, Looper looper, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			// Reported under 11 whether or not the parsed result says success, so the listener
			// receives it unchecked.
			MessageResult result = MessageResult.parse(response);
			listener.onResult(11, result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every failure reports 14 with a null payload.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		// Status, error body and exception are all dropped, so no server message reaches the
		// listener.
		listener.onResult(14, null);
	}

}
