/*
 * Unlike WxTokenHandler, a parse failure here still reaches the listener, so every reply produces
 * exactly one ResultCallback call.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.WxUserInfo;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Parses a WxUserInfo and reports it under 241. Every other outcome is 14 with a String.
 */
class WxUserInfoHandler extends ab {
	
	final UserApi owner;
	
	final ResultCallback listener;
	
	WxUserInfoHandler( UserApi owner, Looper looper, ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			// The parsed info is reported without any success check.
			WxUserInfo info = WxUserInfo.parseWxUserInfo(response);
			listener.onResult(241, info);
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed body is reported with the same network message used when offline, so the
			// listener sees it as a connectivity problem.
			listener.onResult(14, NewsApplication.getInstance().getString(R.string.network_exception_message));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		// Online failures pass the error body unchanged, so the listener may get server text in
		// place of the localized message.
		if(!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())){
    		listener.onResult(14, NewsApplication.getInstance().getString(R.string.network_exception_message));
    	}else{
    		listener.onResult(14, response);
    	}
	}

}
