/*
 * Bridges one HTTP reply to a ResultCallback: only a body that parses reaches the listener, and
 * then always as a GoodsListResult object.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.model.GoodsListResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Parses a GoodsListResult, and paging picks code 2 over 1.
 */
class GoodsListHandler extends ab {
	final UserApi owner;

	/**
	 * Chosen by the caller per request; the payload is the same, only the code differs.
	 */
	final boolean paging;

	final ResultCallback listener;

	GoodsListHandler(UserApi owner, Looper looper, boolean paging, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.paging = paging;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			// The result is reported whatever it says about success, since no isSuccess check is
			// made here.
			GoodsListResult result = GoodsListResult.parseJson(response);
			if (paging) {
				listener.onResult(2, result);
			} else {
				listener.onResult(1, result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing is reported here, nor on a parse failure above, so the listener may never be called
	 * for a request.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
	}
}
