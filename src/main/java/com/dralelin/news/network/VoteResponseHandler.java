/*
 * Parses a vote reply. When the result field named by NetworkUtils2 matches its success value, the
 * listener gets code 108 with the voteId, which is null if that field is absent. Otherwise it gets
 * code 2 with errorMsg or a fixed failure text. Parse errors and transport failures also end in
 * code 2.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VoteResponseHandler extends ab {
    final UploadClient api;
    final Context context;
    final ResultCallback listener;

    VoteResponseHandler(UploadClient api, Looper looper, Context context, ResultCallback listener) {
        super(looper);
        this.api = api;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String data) {
        try {
            // A null or non-JSON body throws here, and the catch blocks route it to the generic
            // failure below.
            JSONObject object = new JSONObject(data);
            String result = object.getString(NetworkUtils2.getResultKey());
            if (NetworkUtils2.getSuccessValue().equals(result)) {
                String voteId = null;
                if (object.has("voteId")) {
                    voteId = object.getString("voteId");
                }
                listener.onResult(108, voteId);
            } else {
                String msg = "请求失败";
                if (object.has("errorMsg")) {
                    msg = object.getString("errorMsg");
                }
                listener.onResult(2, msg);
            }
            // Returning skips the fallback call, so the listener fires once per reply; only
            // exceptions reach the fallback.
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onResult(2, "请求失败");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
        // Offline replaces the server body with the net_err string.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            data = context.getString(R.string.net_err);
        }
        listener.onResult(2, data);
    }
}
