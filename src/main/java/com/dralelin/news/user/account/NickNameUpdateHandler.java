/*
 * Turns the reply to a user update into a ResultCallback call, parsing success and error bodies
 * with the same parser, so whenever parsing works the listener gets an UpdateUserResult. The code
 * alone says whether the update was accepted.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.b.a.a.u;
import com.dralelin.news.common.model.UpdateUserResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Parses an UpdateUserResult with the loader: 1 on success, 14 otherwise. A parse failure only
 * prints the stack trace.
 */
class NickNameUpdateHandler extends ab {
	
	final UserApi owner;
	
	/**
	 * Passed unchanged to every parseUpdateResult call.
	 */
	final u loader;
	
	final ResultCallback listener;
	
	NickNameUpdateHandler (UserApi owner, Looper looper, u loader, 
			ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.loader = loader;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			UpdateUserResult result = UpdateUserResult.parseUpdateResult(response, loader);
			// isSuccess is read from the parsed body, so an HTTP success can still be reported as
			// 14.
			if (result.isSuccess()) {
				listener.onResult(1, result);
			} else {
				listener.onResult(14, result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The error body is parsed too, so the listener gets an UpdateUserResult under 14.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		try {
			UpdateUserResult result = UpdateUserResult.parseUpdateResult(response, loader);
			// No isSuccess check here: even a body that parses as success is reported as 14.
			listener.onResult(14, result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
