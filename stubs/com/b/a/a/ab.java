/*
 * Stand-in for the obfuscated TextHttpResponseHandler of android-async-http (com.loopj.android.http),
 * under the name the app extends (com.b.a.a.ab): the body is decoded with the handler's charset and
 * handed to a(int,Header[],String) / a(int,Header[],String,Throwable), on the Looper the handler was given.
 */
package com.b.a.a;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class ab extends AsyncHttpResponseHandler {

	public ab() {
		super();
	}

	public ab(Looper looper) {
		super(looper);
	}

	/** onSuccess(statusCode, headers, text) */
	public abstract void a(int statusCode, Header[] headers, String responseString);

	/** onFailure(statusCode, headers, text, error) */
	public abstract void a(int statusCode, Header[] headers, String responseString, Throwable error);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		a(statusCode, headers, TextHttpResponseHandler.getResponseString(responseBody, getCharset()));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		a(statusCode, headers, TextHttpResponseHandler.getResponseString(responseBody, getCharset()), error);
	}
}
