/*
 * Turns one HTTP reply into a ResultCallback call. Unlike most handlers here, a JSON error still
 * reaches the listener, so every reply, success or failure, produces exactly one call.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.InformListResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Parses an InformListResult. paging picks code 2 instead of 1 for the same payload.
 */
class InformListResponseHandler extends ab {
	
	final UserApi owner;
	
	/**
	 * Fixed per request; it decides only between codes 1 and 2.
	 */
	final boolean paging;
	
	final ResultCallback listener;
	
	InformListResponseHandler(UserApi owner, Looper looper, boolean paging, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.paging = paging;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			// The parsed list is reported without a success check.
			InformListResult result = InformListResult.parse(response);
			if (paging) {
				listener.onResult(2, result);
			} else {
				listener.onResult(1, result);
			}
		} catch (JSONException e) {
			// The localized message replaces the result, so code 5 here carries a String, or
			// whatever onFailure received.
			listener.onResult(5, NewsApplication.getInstance().getString(R.string.get_json_exception));
			e.printStackTrace();
		}
	}

	/**
	 * The raw error body is forwarded as is under 5. A parse failure uses the same code with a
	 * localized message.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		listener.onResult(5, response);
	}

}
