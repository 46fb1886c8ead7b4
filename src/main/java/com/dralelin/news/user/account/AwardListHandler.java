/*
 * Receives the outcome of one HTTP request and turns it into a single ResultCallback.onResult
 * call, where the code tells the listener which payload it holds: an AwardListResult on success,
 * or a String on failure.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.AwardListResult;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Parses an AwardListResult, and paging picks code 2 over 1. A parse failure only prints the
 * stack trace, and the listener is not called.
 */
class AwardListHandler extends ab {
	
	final UserApi owner;
	
	final ResultCallback listener;
	
	/**
	 * Fixed per request by the caller; it changes only the success code, never the payload or the
	 * failure code.
	 */
	final boolean paging;
	
	AwardListHandler (UserApi owner, Looper looper, 
			ResultCallback listener, boolean paging) {
		super(looper);
		this.owner = owner;
		this.listener = listener;
		this.paging = paging;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			AwardListResult result = AwardListResult.parseAwardList(response);
			// The parsed result is reported without any success check, so a server-side refusal
			// still arrives under 1 or 2.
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
	 * Offline failures report the localized network message under 14. Online ones report the raw
	 * error body.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		// Connectivity is checked when the failure arrives, not when the request was sent, so a
		// connection lost mid-request gets the localized message.
		if(!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())){
    		listener.onResult(14, NewsApplication.getInstance().getString(R.string.network_exception_message));
    	}else{
    		listener.onResult(14, response);
    	}
	}

}
