/*
 * Stand-in for TextHttpResponseHandler of android-async-http (com.loopj.android.http) on a given Looper,
 * which the served 1.4.6 TextHttpResponseHandler cannot take: the body is decoded with the handler's
 * charset and handed to onSuccess(int,Header[],String) / onFailure(int,Header[],String,Throwable), on
 * the Looper the handler was given.
 */
package com.b.a.a;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class ab extends AsyncHttpResponseHandler {

	public ab(Looper looper) {
		super(looper);
	}

	public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

	public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable error);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		onSuccess(statusCode, headers, TextHttpResponseHandler.getResponseString(responseBody, getCharset()));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(statusCode, headers, TextHttpResponseHandler.getResponseString(responseBody, getCharset()), error);
	}
}
