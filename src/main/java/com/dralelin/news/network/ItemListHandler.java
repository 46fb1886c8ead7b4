/*
 * Checks the boolean "state" field of a JSON body. When it is true, an ActivityList is built from
 * the whole body and reported under code 101. When it is false or missing, code 102 is reported
 * with a fixed literal message. A failed request also reports 102, with net_err when NetworkUtils
 * sees no network and the raw body otherwise.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.model.ActivityList;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ItemListHandler extends ab {
    final NewsApi owner;
    final ResultCallback callback;
    final Context context;

    ItemListHandler(NewsApi relatedNewsApi, Looper looper, ResultCallback callback, Context context){
        super(looper);
        this.owner = relatedNewsApi;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            JSONObject ob = new JSONObject(responseBody);
            if (ob.optBoolean("state")) {
                // ActivityList receives the raw body string, not the JSONObject already parsed
                // here.
                ActivityList ainfo = new ActivityList(responseBody);
                callback.onResult(101, ainfo);
            }else {
                callback.onResult(102, "网络异常");
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is only printed, and the callback is never called.
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        String error2;
        if (!NetworkUtils.isNetworkAvailable(context)) error2 = context.getString(R.string.net_err);
        else error2 = responseBody;
        callback.onResult(102, error2);
    }
}
