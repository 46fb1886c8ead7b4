/*
 * Parses a text response into a PublishResult and forwards it on the looper given at construction:
 * code 1 when the result reports success, 14 otherwise. When the body is not valid JSON, on either
 * path, the exception is only printed and the listener receives no callback, so callers cannot
 * count on hearing back.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.model.PublishResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

class ApiResultNoCodeHandler extends ab {

	final UserApi owner;
	
	final ResultCallback listener;
	
	ApiResultNoCodeHandler(UserApi owner, Looper looper, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			PublishResult result = PublishResult.parse(response);
			if (result.isSuccess()) {
				listener.onResult(1, result);
			} else {
				listener.onResult(14, result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		try {
			PublishResult result = PublishResult.parse(response);
			listener.onResult(14, result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
