/*
 * Reports only failures. onFailure passes the Throwable itself to the callback under code 2, and a
 * successful response produces no callback.
 */
package com.dralelin.news.network;

import com.loopj.android.http.TextHttpResponseHandler;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;

class ErrorOnlyHandler extends TextHttpResponseHandler {

    ResultCallback callback;


    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        callback.onResult(2, error);
    }

}
