/*
 * Handles the reply to a clear request: on success it deletes the locally stored button-click
 * records and reports code 230, and on failure it reports 231, both with an empty string. The
 * looper given to the base class decides which thread these callbacks run on.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.dralelin.news.common.database.StatisticsButtonDao;

import org.apache.http.Header;

class ClearCacheHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final NewsApi owner;
    final Context context;
    final com.dralelin.news.request.ResultCallback listener;

    ClearCacheHandler(NewsApi that, Looper looper, Context context, com.dralelin.news.request.ResultCallback callback) {
        super(looper);
        this.owner = that;
        this.context = context;
        this.listener = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Local clicks are cleared only after the server confirms, so a failed request keeps them.
        StatisticsButtonDao dao = new StatisticsButtonDao(context);
        dao.clearClicks();
        listener.onResult(230, "");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        System.out.println("error:" + error);
        listener.onResult(231, "");
    }
}
