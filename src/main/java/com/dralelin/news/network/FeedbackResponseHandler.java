/*
 * Turns the server's reply to a feedback submission into one ResultCallback call on the Looper
 * given to the constructor. The stored Context is used for connectivity checks and for localized
 * strings.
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

class FeedbackResponseHandler extends ab {
    final UploadClient owner;
    final Context context;
    final ResultCallback callback;

    FeedbackResponseHandler(UploadClient owner, Looper looper, Context context, ResultCallback callback) {

        super(looper);
        this.owner = owner;
        this.context = context;
        this.callback = callback;

    }

    /**
     * Only a "msg" equal to "success" reports code 117; any other value, or a missing "msg"
     * (getString throws), reports code 2.
     */
    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.getString("msg").equals("success")) {

                callback.onResult(117, new GenericResult(true));
            } else {
                GenericResult genericResult = new GenericResult();
                genericResult.setMessage(responseString);
                callback.onResult(2, genericResult);
            }

        } catch (JSONException e) {
            // Unparsable JSON is treated like a rejected submission: the raw body becomes the
            // message under the same code 2.
            e.printStackTrace();
            GenericResult genericResult = new GenericResult();
            genericResult.setMessage(responseString);
            callback.onResult(2, genericResult);
        }

    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {

        GenericResult genericResult;
        // When connected, the failure carries the server's body; when offline, it carries the
        // localized net_err text. Both use code 2, so the code alone does not tell them apart.
        if (NetworkUtils.isConnected(context)) {
            genericResult = new GenericResult();
            genericResult.setMessage(responseString);
        } else {
            genericResult = new GenericResult(context.getString(R.string.net_err));
        }
        callback.onResult(2, genericResult);
    }

}
