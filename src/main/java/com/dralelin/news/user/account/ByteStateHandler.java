/*
 * Reads the boolean "state" field from a raw-bytes JSON response and always passes it to the
 * listener, with code 1 on HTTP success and 14 on failure. State starts false, so a missing field
 * or an unparseable body reports false instead of skipping the callback.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ByteStateHandler extends AsyncHttpResponseHandler {
	
	final UserApi owner;
	
	final ResultCallback listener;
	
	ByteStateHandler(UserApi owner, Looper looper, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		boolean state = false;
		try {
			JSONObject json = new JSONObject(new String(responseBody));
			state = json.optBoolean("state");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.onResult(1, state);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		boolean state = false;
		try {
			// A null body is swapped for a placeholder string before parsing; either way, a parse
			// failure leaves state false.
			JSONObject json = new JSONObject(responseBody == null ? "" : new String(responseBody));
			state = json.optBoolean("state");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.onResult(14, state);
	}

}
