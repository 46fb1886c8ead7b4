/*
 * Parses each response body into a RegisterResult, together with the request this handler was
 * built with, and reports the outcome to the ResultCallback. A successful result is reduced to a
 * new UserInfo2 that holds only the returned user id and default head URL, and is sent with code
 * 7. An unsuccessful result, or any failure response, is sent with code 5 and the RegisterResult
 * itself.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.dralelin.news.common.model.RegisterResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

class AccountResponseHandler extends com.b.a.a.ab {

    final UserApi owner;
    final com.b.a.a.u request;
    final ResultCallback listener;

    AccountResponseHandler(UserApi owner, Looper looper, com.b.a.a.u request, ResultCallback listener) {
        super(looper);
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // If RegisterResult.register throws JSONException, only the stack trace is printed and the
        // listener receives no call at all.
        try {
            RegisterResult result = RegisterResult.register(response, request);
            if (result.isSuccess()) {
                UserInfo2 userInfo2 = new UserInfo2();
                userInfo2.setUserId(result.getUserId());
                userInfo2.setHeadUrl(result.getDefaultHeadUrl());
                this.listener.onResult(7, userInfo2);
            } else {
                listener.onResult(5, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response,
                  Throwable error) {
        try {
            RegisterResult result = RegisterResult.register(response, request);
            this.listener.onResult(5, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
