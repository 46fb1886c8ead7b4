/*
 * Declares the single result callback, which takes a request code and a payload.
 */
package com.dralelin.news.request;

public interface ResultCallback {

	public void onResult(int what, Object obj);
}
