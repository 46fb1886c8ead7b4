/*
 * Stand-in for the obfuscated RequestParams of android-async-http (com.loopj.android.http), under the
 * name the app calls (com.b.a.a.u): put, add and remove hand on to the served RequestParams 1.4.6;
 * a(key) reads back a value that was put or added.
 */
package com.b.a.a;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collection;

public class u extends RequestParams {

	/** put(key, String) */
	public void a(String key, String value) {
		put(key, value);
	}

	/** put(key, int) */
	public void a(String key, int value) {
		put(key, value);
	}

	/** put(key, File) */
	public void a(String key, File file) throws FileNotFoundException {
		put(key, file);
	}

	/** add(key, String) */
	public void b(String key, String value) {
		add(key, value);
	}

	/** remove(key) */
	public void b(String key) {
		remove(key);
	}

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
