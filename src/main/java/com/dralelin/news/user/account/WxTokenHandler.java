/*
 * Converts one HTTP reply into a single ResultCallback call, unless the body fails to parse; the
 * payload type follows the code, a WxToken object under 240 or a String under 14.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.WxToken;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Parses a WxToken and reports it under 240. A parse failure leaves the listener uncalled.
 */
class WxTokenHandler extends ab {
	
	final UserApi owner;
	
	final ResultCallback listener;
	
	WxTokenHandler(UserApi owner, Looper looper, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			// No success check is made on the parsed token before it is reported.
			WxToken result = WxToken.parseToken(response);
			listener.onResult(240, result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Offline failures get the localized network message under 14, and online ones get the raw
	 * error body.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		// Connectivity is checked when the failure arrives, so a network lost after sending still
		// gets the localized message.
		if(!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())){
    		listener.onResult(14, NewsApplication.getInstance().getString(R.string.network_exception_message));
    	}else{
    		listener.onResult(14, response);
    	}
	}

}
