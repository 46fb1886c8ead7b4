/*
 * Handles the reply to a user-info update, giving the body to UserLoginResult.parseLogin together
 * with the map supplied at construction. It extends AsyncHttpResponseHandler directly and
 * therefore receives raw byte arrays, which it decodes into strings itself before parsing.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.request.ResultCallback;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

class FullUserInfoHandler extends AsyncHttpResponseHandler {
	
	final UserApi owner;
	
	/**
	 * May be null; onFailure then skips parsing, while onSuccess still passes it to the parser as
	 * it is.
	 */
	final Map map;
	
	final ResultCallback listener;
	
	FullUserInfoHandler (UserApi owner, Looper looper, 
			Map map, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.map = map;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// The map is handed to the parser together with the body. Success reports 9 and an
			// unsuccessful result reports 17.
			UserLoginResult result = UserLoginResult.parseLogin(new String(responseBody), map);
			if (result.isSuccess()) {
				listener.onResult(9, result);
			} else {
				listener.onResult(17, result);
			}
		} catch (JSONException e) {
			// Invalid JSON ends here with no listener call.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Without a body or a map, parsing is skipped and the fixed "网络异常" string is sent under 5
		// in place of a result.
		if (responseBody != null && map != null) {
			try {
				UserLoginResult result = UserLoginResult.parseLogin(new String(responseBody), map);
				// Any parsed error body goes out under 5 even if it reads as success, so listeners
				// on 5 may get a UserLoginResult or a String.
				listener.onResult(5, result);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else {
			listener.onResult(5, "网络异常");
		}
	}

}
