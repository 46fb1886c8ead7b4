/*
 * Receives the network reply for CachedPrivateMsgTask and works directly on that task's listener,
 * cache, key and cacheType.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.model.MessageListResult;

import org.apache.http.Header;

class PrivateMsgDetailHandler extends ab {
	
	final CachedPrivateMsgTask parent;
	
	PrivateMsgDetailHandler(CachedPrivateMsgTask parent, Looper looper) {
		super(looper);
		this.parent = parent;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			MessageListResult result = MessageListResult.parseResponse(response);
			parent.listener.onResult(204, result);
			// The listener is told first, and the fresh result is stored under the task's key only
			// when cacheType is "-1".
			if (parent.cacheType.equals("-1")) {
				parent.cache.put(parent.key, result);
			}
		} catch (Exception e) {
			// Any exception, parse failures included, is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * HTTP failure does nothing, so the listener hears only whatever the cache path already
	 * delivered.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

	}

}
