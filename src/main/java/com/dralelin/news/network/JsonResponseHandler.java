/*
 * Delivers the outcome of a NewsApi request through EventBus instead of a ResultCallback. Its
 * success and failure callbacks run on the Looper given to the constructor, and the owner
 * reference is stored but not read here.
 */
package com.dralelin.news.network;

import android.os.Looper;

import de.greenrobot.event.EventBus;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.event.ResultResponse;
import com.dralelin.news.common.util.NetworkUtils2;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Reports every outcome as a ResultResponse handed to EventBus.getDefault().post, so callers get a result whether the
 * request succeeds, returns unparsable JSON or fails on the network.
 */
class JsonResponseHandler extends ab {
    final NewsApi owner;

    JsonResponseHandler(NewsApi owner, Looper looper) {

        super(looper);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {
        // The raw body is printed to standard output on every successful response, before parsing.
        System.out.println("-----" + responseString);
        try {
            ResultResponse resultResponse = ResultResponse.parse(responseString);
            EventBus.getDefault().post(resultResponse);
        } catch (JSONException e) {
            // A body that ResultResponse.parse rejects becomes a response with success false and
            // the localized JSON-error text.
            EventBus.getDefault().post(new ResultResponse(false, NewsApplication.getInstance().getString(R.string.get_json_exception)));

        }
    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {
        ResultResponse resultResponse;
        // Offline failures carry the localized network message; connected failures carry the
        // server's body as the message.
        if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
            resultResponse = new ResultResponse(false, NewsApplication.getInstance().getString(R.string.network_exception_message));
        } else {
            resultResponse = new ResultResponse(false, responseString);
        }

        EventBus.getDefault().post(resultResponse);
    }

}
