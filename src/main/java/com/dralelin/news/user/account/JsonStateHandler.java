/*
 * Reads a JSON response whose "state" flag decides the outcome. False sends code 14 with the
 * "errorMsg" text, which is empty if the key is absent; true builds a GoodsItem from the whole
 * object and sends code 11.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.model.GoodsItem;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class JsonStateHandler extends ab {
	
	final UserApi owner;
	
	final ResultCallback listener;
	
	JsonStateHandler(UserApi owner, Looper looper, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (!json.optBoolean("state")) {
				listener.onResult(14, json.optString("errorMsg"));
			} else {
				GoodsItem good = new GoodsItem(json);
				listener.onResult(11, good);
			}
		} catch (JSONException e) {
			// Malformed JSON and any HTTP failure both report 14 with null, so listeners must
			// accept a null payload on that code.
			e.printStackTrace();
			listener.onResult(14, null);
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		listener.onResult(14, null);
	}

}
