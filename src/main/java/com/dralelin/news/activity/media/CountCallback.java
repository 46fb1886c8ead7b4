/*
 * Callback interface that delivers a single integer count.
 */
package com.dralelin.news.activity.media;

public interface CountCallback {
	void onCount(int count);
}
