/*
 * Turns a text response into a PublishResult and reports it to a ResultCallback on the looper
 * passed to the constructor. A parsed result that reports success is sent with code 1, and any
 * other outcome with 14. Unlike the otherwise identical no-code variant, a parse error here still
 * reaches the listener, carrying the application's JSON-error string instead of a result.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.PublishResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

class ApiResponseHandler extends ab {
	
	final UserApi owner;
	
	final ResultCallback listener;
	
	ApiResponseHandler(UserApi owner, Looper looper, ResultCallback listener) {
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
			listener.onResult(14, NewsApplication.getInstance().getString(R.string.get_json_exception));
		}
	}

	/**
	 * On HTTP failure the error body is still parsed, so the server's failure details reach the
	 * listener as a PublishResult under code 14.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		try {
			PublishResult result = PublishResult.parse(response);
			listener.onResult(14, result);
		} catch (JSONException e) {
			e.printStackTrace();
			listener.onResult(14, NewsApplication.getInstance().getString(R.string.get_json_exception));
		}
	}

}
