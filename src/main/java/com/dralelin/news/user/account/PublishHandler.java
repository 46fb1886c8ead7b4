/*
 * Turns the reply to a PUT made through the async HTTP library into result codes, with callbacks
 * delivered on the looper given at construction. A network failure reports code 14 with a fixed
 * message string. A reply parsed as an OperationResult reports 1 with the result on success, or 14
 * with the result otherwise. A reply that fails to parse only prints the stack trace, so the
 * callback never fires for it.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dralelin.news.common.model.OperationResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

class PublishHandler extends AsyncHttpResponseHandler {

	final ResultCallback callback;
	final UserApi api;
	
	PublishHandler(UserApi api, Looper responseThread, ResultCallback callback) {
		super(responseThread);
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		callback.onResult(14, "发表失败!");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			OperationResult result = OperationResult.parse(new String(responseBody));
			if (result.isSuccess()) {
				callback.onResult(1, result);
			} else {
				callback.onResult(14, result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
