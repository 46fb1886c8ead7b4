/*
 * Sends the app's HTTP calls through one static AsyncHttpClient, and responses come back through
 * the AsyncHttpResponseHandler each caller passes in. Requests started with a Context can later be
 * cancelled as a group by passing that same Context to cancelRequests.
 */
package com.dralelin.news.common.util;

import android.content.Context;

import com.b.a.a.u;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.HttpEntity;

/**
 * Every request goes through the one shared instance created at class load, so cancelRequests acts
 * on the same instance all requests use.
 */
public class RequestHelper {
	private static AsyncHttpClient instance = new AsyncHttpClient();

	public static void get(Context context, String url, u params,
                           AsyncHttpResponseHandler responseHandler) {
		instance.get(context, url, params, responseHandler);
	}

	public static void post(Context context, String url, HttpEntity entity,
                            String contentType, AsyncHttpResponseHandler responseHandler) {
		instance.post(context, url, entity, contentType, responseHandler);
	}

	/**
	 * Only requests started with this same Context match; requests from getWithoutContext carry no
	 * Context.
	 */
	public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		instance.cancelRequests(context, mayInterruptIfRunning);
	}

	public static void getWithoutContext(String url, u params,
                                         AsyncHttpResponseHandler responseHandler) {
		instance.get(url, params, responseHandler);
	}

	public static void put(Context context, String url, u params,
                           AsyncHttpResponseHandler responseHandler) {
		instance.post(context, url, params, responseHandler);
	}
}
