/*
 * Maps the reply to a submission onto one ResultCallback call on the given Looper. A "success" msg
 * gives code 117 with GenericResult(true). Every other reply, parse failure or HTTP failure gives
 * code 2 with a GenericResult holding the body or a network error.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.model.GenericResult;
import com.dralelin.news.common.util.NetworkUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitResponseHandler extends ab {
    final UploadClient owner;
    final Context context;
    final ResultCallback callback;

    SubmitResponseHandler(UploadClient owner, Looper looper, Context context, ResultCallback callback) {

        super(looper);
        this.owner = owner;
        this.context = context;
        this.callback = callback;

    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // A body without "msg" throws inside getString and is reported as a code 2 failure.
            if (jsonObject.getString("msg").equals("success")) {

                callback.onResult(117, new GenericResult(true));
            } else {
                // Any msg other than "success" forwards the whole raw body as the message, not
                // only the msg value.
                GenericResult genericResult = new GenericResult();
                genericResult.setMessage(responseString);
                callback.onResult(2, genericResult);
            }

        } catch (JSONException e) {
            // Unparsable bodies are also reported as code 2 with the raw body, after the stack
            // trace is printed.
            e.printStackTrace();
            GenericResult genericResult = new GenericResult();
            genericResult.setMessage(responseString);
            callback.onResult(2, genericResult);
        }

    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {

        GenericResult genericResult;
        // Connectivity is checked through the stored Context: connected failures carry the server
        // body, offline ones the localized net_err text.
        if (NetworkUtils.isConnected(context)) {
            genericResult = new GenericResult();
            genericResult.setMessage(responseString);
        } else {
            genericResult = new GenericResult(context.getString(R.string.net_err));
        }
        callback.onResult(2, genericResult);
    }

}
