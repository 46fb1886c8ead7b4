/*
 * Reads the favourite status of an item from a JSON response and reports it to the caller's
 * ResultCallback with code 41. A malformed body or an HTTP failure produces no callback at all.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏状态获取
 */
class FavoriteStatusResponseHandler extends ab {

    final NewsApi owner;
    final ResultCallback callback;

    FavoriteStatusResponseHandler(NewsApi api,Looper looper, ResultCallback resultCallback) {
        super(looper);
        this.owner = api;
        this.callback = resultCallback;
    }

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		try {
			JSONObject json = new JSONObject(responseBody);
			// optBoolean returns false when "isFavorite" is missing or is not a boolean, so a
			// missing key reports "not favourite" rather than an error.
			boolean isFavor = json.optBoolean("isFavorite");
			callback.onResult(41, isFavor);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody,
			Throwable error) {
	}
}
