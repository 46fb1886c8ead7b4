/*
 * Holds the listener for one request and turns the library's success or failure callback into a
 * single ResultCallback.onResult call.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.model.MessageResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Same as InformDataHandler except that success uses code 15. A parse failure likewise leaves the
 * listener uncalled.
 */
class MarkInformReadHandler extends ab {

	final UserApi owner;
	
	final ResultCallback listener;
	
	MarkInformReadHandler(UserApi owner, Looper looper, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			// The parsed result goes out unchecked, so a server-side refusal still arrives under
			// 15.
			MessageResult result = MessageResult.parse(response);
			listener.onResult(15, result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failures report 14 with null, exactly as InformDataHandler does.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		// Status, body and error are all dropped; the code is the only signal.
		listener.onResult(14, null);
	}

}
