/*
 * Reports only failures to its ResultCallback, under code 2. The message is net_err when
 * NetworkUtils sees no network, and the raw response body otherwise. A successful response is only
 * printed to standard output.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;

class ShareCountHandler extends ab {
    final NewsApi owner;
    final Context context;
    final ResultCallback callback;

    ShareCountHandler(NewsApi relatedNewsApi, Looper looper, Context paramContext, ResultCallback callback){
        super(looper);
        this.owner = relatedNewsApi;
        this.context = paramContext;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        System.out.println("chc---" + "shareCount:" + responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        String error2;
        if (!NetworkUtils.isNetworkAvailable(context)) error2 = context.getString(R.string.net_err);
        else error2 = responseBody;
        callback.onResult(2, error2);
    }
}
