/*
 * Turns the reply to a comment request into ResultCallback codes. A successful reply reports code
 * 106 with the comment id, an empty body reports 107, and a transport failure reports 2 with a
 * message.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.ResultCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CommentIdResponseHandler extends ab {
    final UploadClient api;
    final Context context;
    final ResultCallback listener;

    CommentIdResponseHandler(UploadClient api, Looper looper, Context context, ResultCallback listener) {
        super(looper);
        this.api = api;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String data) {
        // commentId stays null if the result flag does not match, "commentId" is absent, or
        // parsing throws; the listener still gets 106 with null in those cases, so receivers must
        // check it.
        String commentId = null;
        if (TextUtils.isEmpty(data)) {
            // A null or empty body reports 107 with fixed error text and skips JSON parsing.
            listener.onResult(107, "网络异常");
        } else {
            try {
                JSONObject object = new JSONObject(data);
                String result = object.getString(NetworkUtils2.getResultKey());
                if (NetworkUtils2.getSuccessValue().equals(result) && object.has("commentId")) {
                    commentId = object.getString("commentId");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onResult(106, commentId);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
        // When the device is offline, the server body is replaced by the net_err string before it
        // is reported.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            data = context.getString(R.string.net_err);
        }
        listener.onResult(2, data);
    }
}
