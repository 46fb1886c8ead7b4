/*
 * Handles the reply to an action request. A JSON body whose "msg" equals "success" gives callback
 * code 5 with true, and then a call to owner.updateRecord with the type, context, id and position
 * given at construction. An unparsable body and a failed request both report code 53 with the
 * network error string. A parsed body without that msg gives no callback at all.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CollectActionHandler extends ab{
    final NewsApi owner;
    final ResultCallback callback;
    final int type;
    final Context context;
    final String id;
    final int position;

    CollectActionHandler(NewsApi relatedNewsApi, Looper looper, ResultCallback callback, int type, Context context, String id, int position){
        super(looper);
        this.owner = relatedNewsApi;
        this.callback = callback;
        this.type = type;
        this.context = context;
        this.id = id;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            if (jsonObject !=null && jsonObject.has("msg") && jsonObject.get("msg").equals("success")) {
                // The callback runs before updateRecord, so the receiver hears of success before
                // the record change is made.
                callback.onResult(5, true);
                owner.updateRecord(type, context, id, position);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(53, context.getString(R.string.network_exception_message));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        callback.onResult(53, context.getString(R.string.network_exception_message));
    }
}
