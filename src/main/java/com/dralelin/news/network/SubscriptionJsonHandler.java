/*
 * Posts the outcome of a subscription request to EventBus as a ResultResponse. Its callbacks run
 * on the Looper given to the constructor, and the owner reference is stored but not read here.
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
 * Same flow as the other ResultResponse handlers: each outcome ends in a ResultResponse handed to
 * EventBus.getDefault().post.
 */
class SubscriptionJsonHandler extends ab {
    final NewsApi owner;

    SubscriptionJsonHandler(NewsApi owner, Looper looper) {

        super(looper);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {
        // Every successful body is printed to standard output before parsing.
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
        // response body.
        if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
            resultResponse = new ResultResponse(false, NewsApplication.getInstance().getString(R.string.network_exception_message));
        } else {
            resultResponse = new ResultResponse(false, responseString);
        }

        EventBus.getDefault().post(resultResponse);
    }

}
