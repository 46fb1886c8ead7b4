/*
 * Reads the "msg" field of a JSON body. The value "success" reports code 225 with the integer
 * "result", which is 0 when absent. Any other msg reports code 224 with "errorMsg". Every error
 * path also uses 224: a failed request passes net_err when NetworkUtils sees no network, and the
 * raw body otherwise.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONObject;

class SignInHandler extends ab {
    final NewsApi owner;
    final Context context;
    final ResultCallback callback;

    SignInHandler(NewsApi relatedNewsApi, Looper looper, Context paramContext, ResultCallback callback) {
        super(looper);
        this.owner = relatedNewsApi;
        this.context = paramContext;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            System.out.println("hrq------" + responseBody);
            String msg = json.optString("msg");
            if ("success".equals(msg)) {
                // This call is inside the try, so an exception thrown by the receiver leads to a
                // second call under 224.
                callback.onResult(225, json.optInt("result"));
            } else {
                // optString returns an empty string when errorMsg is missing, so the receiver may
                // get an empty message.
                callback.onResult(224, json.optString("errorMsg"));
            }
        } catch (Exception e) {
            // Parse errors are printed and reported under 224 with the raw response body.
            e.printStackTrace();
            callback.onResult(224, responseBody);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        String error2;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            error2 = context.getString(R.string.net_err);
        } else {
            error2 = responseBody;
        }
        callback.onResult(224, error2);
    }
}
