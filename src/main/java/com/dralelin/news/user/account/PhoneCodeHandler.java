/*
 * Turns one HTTP reply into a ResultCallback call carrying a LoginResult, whether it came from a
 * success body or an error body, with the code telling the listener which case it is.
 */
package com.dralelin.news.user.account;

import android.os.Looper;

import com.dralelin.news.common.model.LoginResult;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Parses a LoginResult and passes it to listener: code 6 on success, 14 otherwise.
 */
class PhoneCodeHandler extends com.b.a.a.ab {

    final UserApi owner;
    final ResultCallback listener;

    PhoneCodeHandler(UserApi owner, Looper looper, ResultCallback listener) {
        super(looper);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            LoginResult result = LoginResult.parse(response);
            // An HTTP success whose body does not report success falls to 14, the same code as a
            // transport failure, so the listener cannot tell the two apart by code.
            if (result.isSuccess()) {
                this.listener.onResult(6, result);
            } else {
                this.listener.onResult(14, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload always reports 14. Here and above, a JSONException is only printed and
     * listener gets no call.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String response,
                  Throwable error) {
        try {
            // The error body is parsed exactly like a success body, so any message it holds
            // reaches the listener inside a LoginResult.
            LoginResult result = LoginResult.parse(response);
            this.listener.onResult(14, result);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

}
