/*
 * Response handler for the logout request. Both callbacks are empty, so the outcome of logout is
 * ignored whether it succeeds or fails.
 */
package com.dralelin.keepalive.connection.library;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class LogoutResponseHandler extends TextHttpResponseHandler {

	final KeepAliveConnection owner;
	
	LogoutResponseHandler(KeepAliveConnection container) {
		owner = container;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable arg3) {
		
	}

}
