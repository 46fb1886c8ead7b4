/*
 * Passes only request failures on to a ResultCallback, as code 0 with the Throwable; successful
 * responses are ignored, and the callback field must be assigned before a failure arrives.
 */
package com.dralelin.news.network;

import com.loopj.android.http.TextHttpResponseHandler;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;

class ErrorCallbackHandler extends TextHttpResponseHandler {
    ResultCallback callback;

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
        callback.onResult(0, e);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {

    }
}
