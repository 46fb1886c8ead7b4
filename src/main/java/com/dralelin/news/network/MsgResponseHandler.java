package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * On success the chosen channels are stored for the user (ListSaveTask), which then reports code 5
 * with true. That happens only when the response JSON has "msg" equal to "success". Parse errors
 * and HTTP failures both report code 53 with the network error text.
 */
class MsgResponseHandler extends ab {

    final NewsApi owner;
    final ResultCallback callback;
    final Context context;
    final List subList;
    final String cacheKey;

    MsgResponseHandler(NewsApi api, Looper looper, ResultCallback resultCallback, Context context, List subList, String cacheKey) {
        super(looper);
        this.owner = api;
        this.callback = resultCallback;
        this.context = context;
        this.subList = subList;
        this.cacheKey = cacheKey;
    }

	@Override
	public void onSuccess(int total, Header[] headers, String content) {
		try {
			JSONObject json = new JSONObject(content);
			// Any other "msg" value, or no "msg" at all, produces no callback.
			if (json != null&&json.has("msg")
					&&json.get("msg").equals("success")) {
				owner.loadNewsInBackground(context, callback, subList, cacheKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onResult(53,context.getString(R.string.network_exception_message));
		}
	}

	@Override
	public void onFailure(
			final int errorCode,
			final Header[] headers,
			final String responseBody,
			final Throwable error) {
		callback.onResult(53,context.getString(R.string.network_exception_message));
	}
}
