/*
 * Handles the reply to a clear request for channel statistics: a successful response wipes the
 * stored channel visits and reports 226, and any failure leaves them and reports 227, with an
 * empty string as payload.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.dralelin.news.common.database.ChannelStatisticsDao;

import org.apache.http.Header;

class ClearDataHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final NewsApi owner;
    final Context context;
    final com.dralelin.news.request.ResultCallback listener;

    ClearDataHandler(NewsApi that, Looper looper, Context context, com.dralelin.news.request.ResultCallback callback) {
        super(looper);
        owner = that;
        this.context = context;
        listener = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ChannelStatisticsDao dao = new ChannelStatisticsDao(context);
        // The table is cleared on the handler's looper thread before the listener is told, so the
        // listener sees it already empty.
        dao.clearChannels();
        listener.onResult(226, "");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        listener.onResult(227, "");
    }
}
