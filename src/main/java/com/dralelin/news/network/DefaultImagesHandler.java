/*
 * Fetches the default images and reports them through the ResultCallback. The body is parsed here
 * only to read state. The full string, not the parsed object, is then handed to PhotoList.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.model.PhotoList;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delivers a PhotoList under 222 when "state" is true. Every other outcome is reported under 223.
 */
class DefaultImagesHandler extends ab {
    final NewsApi owner;
    final Context context;
    final ResultCallback callback;

    DefaultImagesHandler(NewsApi relatedNewsApi, Looper looper, Context paramContext, ResultCallback callback){
        super(looper);
        this.owner = relatedNewsApi;
        this.context = paramContext;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            JSONObject ob = new JSONObject(responseBody);
            // A missing "state" counts as false and is reported as the literal network message.
            if (ob.optBoolean("state")) {
                // If PhotoList throws a JSONException, it is caught below and no code is reported.
                // Other exceptions are not caught here.
                PhotoList pl = new PhotoList(responseBody);
                callback.onResult(222, pl);
            }else {
                callback.onResult(223, "网络异常");
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and the callback is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        String error2;
        // When offline, the net_err string is used. Otherwise the raw response body becomes the
        // message.
        if (!NetworkUtils.isNetworkAvailable(context)) error2 = context.getString(R.string.net_err);
        else error2 = responseBody;
        // Code 223 carries a String on this path, the same type as in the false-state case, so
        // receivers can treat every 223 alike.
        callback.onResult(223, error2);
    }
}
