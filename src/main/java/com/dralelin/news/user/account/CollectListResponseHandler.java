/*
 * Adapts one HTTP reply into a ResultCallback call. Every call that reaches the listener carries a
 * CollectResult object, either parsed from a body or, for a null failure body, newly built, so
 * listeners can rely on that payload type for codes 1, 19 and 5.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.dralelin.news.common.model.CollectResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Passes a parsed CollectResult to listener. On success the code is 19 when paging is set and 1
 * otherwise; when not successful it is 5.
 */
class CollectListResponseHandler extends com.b.a.a.ab {

    final UserApi owner;
    /**
     * Set per request by the caller; it changes only the success code, never the payload or the
     * failure code.
     */
    final boolean paging;
    final ResultCallback listener;

    CollectListResponseHandler(UserApi owner, Looper looper, boolean paging, ResultCallback listener) {
        super(looper);
        this.owner = owner;
        this.paging = paging;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            CollectResult result = CollectResult.parseResponse(response);
            // A reply that parses but reports failure goes out under 5, the same code onFailure
            // uses, so code 5 alone does not separate an HTTP error from a server-side refusal.
            if (result.isSuccess()) {
                if(paging){
                    listener.onResult(19, result);
                }else {
                    this.listener.onResult(1, result);
                }
            } else {
                this.listener.onResult(5, result);
            }
        } catch (JSONException e) {
            // A body that is not valid JSON produces no callback at all.
            e.printStackTrace();
        }
    }

    /**
     * A null response reaches listener as code 5 with an empty result. A JSONException is only
     * printed.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String response,
                  Throwable error) {
        if (response != null) {
            try {
                CollectResult result = CollectResult.parseResponse(response);
                // isSuccess is not checked here, so even an error body that parses as success is
                // reported under 5.
                this.listener.onResult(5, result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The empty CollectResult keeps the payload type the same as in every other branch.
            this.listener.onResult(5, new CollectResult());
        }
    }
}
