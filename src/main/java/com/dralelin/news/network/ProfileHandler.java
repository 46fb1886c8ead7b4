/*
 * Reads the JSON "msg" field of a user info body. When it is "success", the raw body goes to
 * UserInfoResponse.parseUser and the result is reported under code 230. Any other msg reports code
 * 102 with a fixed literal message. A failed request reports code 231 with net_err when
 * NetworkUtils sees no network, and the raw body otherwise.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.model.UserInfoResponse;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONObject;

class ProfileHandler extends ab{
    final NewsApi owner;
    final ResultCallback callback;
    final Context context;


    ProfileHandler(NewsApi relatedNewsApi, Looper looper, ResultCallback callback, Context paramContext){
        super(looper);
        this.owner = relatedNewsApi;
        this.callback = callback;
        this.context = paramContext;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            // The catch is empty, so no code is reported when the body fails to parse or when
            // parseUser or the callback throws.
            JSONObject json = new JSONObject(responseBody);
            String msg = json.optString("msg");
            if ("success".equals(msg)) {
                UserInfoResponse response = new UserInfoResponse().parseUser(responseBody);
                callback.onResult(230, response);
            } else {
                callback.onResult(102, "网络异常");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        String error2;
        if (!NetworkUtils.isNetworkAvailable(context)) error2 = context.getString(R.string.net_err);
        else error2 = responseBody;
        callback.onResult(231, error2);
    }
}
