/*
 * Builds a NoteListResponse from the body and reports it under code 401 when it has a note list,
 * or 406 when it does not. The same object is passed in both cases. A failed request reports code
 * 402 with net_err when NetworkUtils sees no network, and the raw body otherwise.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.model.NoteListResponse;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;

class NoteDetailHandler extends ab {
    final NewsApi owner;
    final ResultCallback callback;
    final Context context;

    NoteDetailHandler(NewsApi relatedNewsApi, Looper looper, ResultCallback callback,Context context) {
        super(looper);
        this.owner = relatedNewsApi;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        // Any exception is swallowed without logging, so the caller gets no result. This covers
        // exceptions thrown by parsing and by the callback itself.
        try {
            System.out.println("hrq-----note："+responseBody);
            NoteListResponse lr = new NoteListResponse(responseBody);
            if(lr.getHasNoteList()){
                callback.onResult(401, lr);
            }else{
                callback.onResult(406, lr);
            }
        }
        catch (Exception e){}
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        String error2;
        if (!NetworkUtils.isNetworkAvailable(context)) error2 = context.getString(R.string.net_err);
        else error2 = responseBody;
        callback.onResult(402, error2);
    }
}
