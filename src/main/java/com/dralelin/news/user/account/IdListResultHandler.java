/*
 * Parses a raw-bytes response into an IdListResult and reports it to the listener. When the HTTP
 * call succeeds and the result reports success, the ids given at construction are attached and the
 * result is sent as code 4; an unsuccessful result goes out as 16.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dralelin.news.common.model.IdListResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

class IdListResultHandler extends AsyncHttpResponseHandler {
	
	final UserApi owner;
	
	final int[] ids;
	
	final ResultCallback listener;
	
	IdListResultHandler (UserApi owner, Looper looper, 
			int[] ids, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.ids = ids;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			IdListResult result = IdListResult.parseResult(new String(responseBody));
			if (result.isSuccess()) {
				result.setIds(ids);
				listener.onResult(4, result);
			} else 
				listener.onResult(16, result);
		} catch (JSONException e) {
			// An unparseable success body is only printed, and the listener gets no callback.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		try {
			// A failure with no body produces no callback; otherwise the parsed result is sent as
			// code 5, without the ids attached.
			if (null != responseBody) {
				IdListResult result = IdListResult.parseResult(new String(responseBody));
				listener.onResult(5, result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

}
