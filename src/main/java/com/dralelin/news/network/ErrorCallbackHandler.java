package com.dralelin.news.network;

import com.b.a.a.ab;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;

class ErrorCallbackHandler extends ab {
    ResultCallback callback;

    @Override
    public void a(int statusCode, Header[] headers, String responseBody, Throwable e) {
        callback.onResult(0, e);
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseBody) {

    }
}
