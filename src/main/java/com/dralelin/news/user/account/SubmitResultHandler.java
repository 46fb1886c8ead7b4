/*
 * Reports the outcome of a submit request for one item. Code 205 carries the itemId when the
 * response's "msg" equals "success"; every other case sends 206 with a message string.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitResultHandler extends ab {
	
	final UserApi owner;
	
	final ResultCallback listener;
	final int itemId;
	
	SubmitResultHandler(UserApi owner, Looper looper, 
			ResultCallback listener, int itemId) {
		super(looper);
		this.owner = owner;
		this.listener = listener;
		this.itemId = itemId;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			JSONObject json = new JSONObject(response);
			// A missing "msg" key or any value other than the string "success" falls through to
			// the fixed failure text.
			if (json != null && json.has("msg") && json.get("msg").equals("success")) {
				listener.onResult(205, itemId);
			} else {
				listener.onResult(206, "提交失败");
			}
		} catch (JSONException e) {
			// Malformed JSON reports 206 with the application's JSON-error string.
			listener.onResult(206, NewsApplication.getInstance().getString(R.string.get_json_exception));
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		// When the network is unavailable, the network-error string is reported; otherwise the raw
		// response body is passed through as the message.
		if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
			listener.onResult(206, NewsApplication.getInstance().getString(R.string.network_exception_message));
		} else {
			listener.onResult(206, response);
		}
	}

}
