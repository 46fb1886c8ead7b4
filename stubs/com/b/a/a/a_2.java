/*
 * Stand-in for the obfuscated AsyncHttpClient of android-async-http (com.loopj.android.http), under the
 * name the app calls (com.b.a.a.a_2). Every member hands on to the served android-async-http 1.4.6.
 */
package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;

import org.apache.http.HttpEntity;

public class a_2 extends AsyncHttpClient {

	/** get(Context, url, params, handler) */
	public RequestHandle a(Context context, String url, u params, g responseHandler) {
		return get(context, url, params, responseHandler);
	}

	/** get(url, params, handler), without a Context */
	public RequestHandle a(String url, u params, g responseHandler) {
		return get(url, params, responseHandler);
	}

	/** post(Context, url, entity, contentType, handler) */
	public RequestHandle a(Context context, String url, HttpEntity entity, String contentType, g responseHandler) {
		return post(context, url, entity, contentType, responseHandler);
	}

	/** post(Context, url, params, handler): the second send of the client */
	public RequestHandle b(Context context, String url, u params, g responseHandler) {
		return post(context, url, params, responseHandler);
	}

	/** cancelRequests(Context, mayInterruptIfRunning) */
	public void a(Context context, boolean mayInterruptIfRunning) {
		cancelRequests(context, mayInterruptIfRunning);
	}
}
