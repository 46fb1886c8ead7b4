package com.dralelin.keepalive.connection.library;

import com.b.a.a.ab;

import org.apache.http.Header;

/**
 * Both outcomes of the logout request are ignored; the stored session is left unchanged.
 */
class LogoutResponseHandler extends ab {

	final KeepAliveConnection owner;
	
	LogoutResponseHandler(KeepAliveConnection container) {
		owner = container;
	}

	@Override
	public void a(int statusCode, Header[] headers, String responseString) {
		
	}

	@Override
	public void a(int statusCode, Header[] headers, String responseString, Throwable arg3) {
		
	}

}
