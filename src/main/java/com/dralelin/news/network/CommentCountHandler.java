/*
 * Turns a JSON reply into a comment count delivered with code 51; every outcome produces exactly
 * one callback, with -1 meaning the count could not be obtained.
 */
package com.dralelin.news.network;

import android.os.Looper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CommentCountHandler extends com.b.a.a.ab {
    final NewsApi parent;
    final com.dralelin.news.request.ResultCallback listener;

    CommentCountHandler(NewsApi api, Looper looper, com.dralelin.news.request.ResultCallback callback) {
        super(looper);
        parent = api;
        listener = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        int count;
        try {
            JSONObject json = new JSONObject(content);
            // optInt gives 0 when "commentCount" is absent, so a reply of {} reports 0, not -1;
            // only unparsable text or a failed request gives -1.
            count = json.optInt("commentCount");
        } catch (JSONException e) {
            e.printStackTrace();
            count = -1;
        }

        listener.onResult(51, count);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
        listener.onResult(51, -1);
    }
}
