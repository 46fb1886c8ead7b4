/*
 * Stand-in for RequestParams of android-async-http (com.loopj.android.http): the served RequestParams
 * 1.4.6 with a(key), which reads back a value that was put or added; the served one has no such getter.
 */
package com.b.a.a;

import com.loopj.android.http.RequestParams;

import java.util.Collection;

public class u extends RequestParams {

	/**
	 * The value held under key: a put text, the added value (all of them, when several were added),
	 * or a put file; null when there is none.
	 */
	public Object a(String key) {
		if (key == null) {
			return null;
		}
		Object value = urlParams.get(key);
		if (value != null) {
			return value;
		}
		value = urlParamsWithObjects.get(key);
		if (value instanceof Collection) {
			Collection<?> values = (Collection<?>) value;
			return values.isEmpty() ? null : values.size() == 1 ? values.iterator().next() : values;
		}
		if (value != null) {
			return value;
		}
		FileWrapper file = fileParams.get(key);
		return file == null ? null : file.file;
	}
}
