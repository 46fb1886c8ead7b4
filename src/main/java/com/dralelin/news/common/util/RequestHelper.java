package com.dralelin.news.common.util;

import android.content.Context;

import com.b.a.a.a_2;
import com.b.a.a.g;
import com.b.a.a.u;

import org.apache.http.HttpEntity;

/**
 * Every request goes through the one shared instance created at class load, so setDebugMode acts
 * on the same instance all requests use.
 */
public class RequestHelper {
	private static a_2 instance = new a_2();

	public static void get(Context context, String url, u params,
                           g responseHandler) {
		instance.a(context, url, params, responseHandler);
	}

	public static void post(Context context, String url, HttpEntity entity,
                            String contentType, g responseHandler) {
		instance.a(context, url, entity, contentType, responseHandler);
	}

	public static void setDebugMode(Context context, boolean enabled) {
		instance.a(context, enabled);
	}

	/**
	 * Same as get, but no Context is passed on.
	 */
	public static void getWithoutContext(String url, u params,
                                         g responseHandler) {
		instance.a(url, params, responseHandler);
	}

	public static void put(Context context, String url, u params,
                           g responseHandler) {
		instance.b(context, url, params, responseHandler);
	}
}
