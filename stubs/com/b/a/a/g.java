/*
 * Stand-in for the obfuscated AsyncHttpResponseHandler of android-async-http (com.loopj.android.http),
 * under the name the app extends (com.b.a.a.g). The served AsyncHttpResponseHandler 1.4.6 does the work
 * and delivers its replies on the Looper it was given; onSuccess/onFailure hand on to the app's a(...).
 */
package com.b.a.a;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public abstract class g extends AsyncHttpResponseHandler {

	public g() {
		super();
	}

	public g(Looper looper) {
		super(looper);
	}

	/** onSuccess(statusCode, headers, body) */
	public abstract void a(int statusCode, Header[] headers, byte[] responseBody);

	/** onFailure(statusCode, headers, body, error) */
	public abstract void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		a(statusCode, headers, responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		a(statusCode, headers, responseBody, error);
	}
}
