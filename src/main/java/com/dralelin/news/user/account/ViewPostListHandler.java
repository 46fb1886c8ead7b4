/*
 * Parses a view-post list reply with ViewpointListResult and reports it to the callback on the
 * looper passed in. A successful reply yields code 20 when isLoadMore is set and 1 otherwise, and
 * an unsuccessful one yields 5. Network failures and replies that fail to parse produce no
 * callback at all.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.model.ViewpointListResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

class ViewPostListHandler extends ab {

	final com.dralelin.news.request.ResultCallback callback;
	final UserApi api;
	/**
	 * Set from the paging flag of UserApi.getViewPostList; on success it picks code 20 over 1.
	 */
	final boolean isLoadMore;
	
	
	ViewPostListHandler(UserApi manager, Looper looper, boolean paging,
			ResultCallback callback) {
		super(looper);
		this.api = manager;
		this.isLoadMore = paging;
		this.callback = callback;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody,
			Throwable error) {
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		try {
			ViewpointListResult result = ViewpointListResult.parseViewpointResult(responseBody);
			if (result.isSuccess()) {
				if (isLoadMore) {
					callback.onResult(20, result);
				} else {
					callback.onResult(1, result);
				}
            } else {
            	callback.onResult(5, result);
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
