/*
 * Handles a raw-bytes response for a background image request and reports it to the listener. A
 * body whose JSON "state" is true yields code 242 with the "bgimgUrl" string, and a false or
 * missing state yields 243 with null.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BgImageHandler extends AsyncHttpResponseHandler {

	final UserApi owner;
	
	final ResultCallback listener;
	
	BgImageHandler(UserApi owner, Looper looper, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// The body is decoded with the platform default charset; if it is not JSON, the
			// exception is printed and no callback happens.
			JSONObject json = new JSONObject(new String(responseBody));
			if (json.optBoolean("state")) {
				listener.onResult(242, json.optString("bgimgUrl"));
			} else {
				listener.onResult(243, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any HTTP failure reports 243 with null, whatever the body holds.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		String json = responseBody != null ? new String(responseBody) : null;
		listener.onResult(243, null);
	}

}
