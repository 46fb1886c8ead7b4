/*
 * Parses a comment list and reports it under code 405, or under 406 when the handler was built
 * with isReply true. A parse error gives code 0 with the get_json_exception string. A failed
 * request passes the raw body under code 0. Both paths print the body first.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.CommentListResponse;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;

class NoteListHandler extends ab {
    final NewsApi owner;
    /**
     * This flag only chooses which of the two codes a parsed list is reported under.
     */
    final boolean isReply;
    final ResultCallback callback;

    NoteListHandler(NewsApi relatedNewsApi, Looper looper, boolean isReply, ResultCallback callback){
        super(looper);
        this.owner = relatedNewsApi;
        this.isReply = isReply;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        System.out.println("-----"+responseBody);
        try {
            CommentListResponse response = CommentListResponse.parse(responseBody);
            if (!isReply) {
                callback.onResult(405, response);
            } else {
                callback.onResult(406, response);
            }
        } catch (Exception e) {
            // The callback call sits inside the try, so an exception thrown by the receiver leads
            // to a second call, under code 0.
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.get_json_exception));
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        System.out.println("-----"+responseBody);
        callback.onResult(0, responseBody);
    }
}
