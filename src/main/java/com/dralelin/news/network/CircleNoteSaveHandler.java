/*
 * Turns the reply to a circle note save into a BaseResponse event. Results never go to a callback,
 * so only subscribers on the default EventBus see them.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.event.BaseResponse;
import com.dralelin.news.common.util.NetworkUtils2;

import org.apache.http.Header;
import org.json.JSONException;

import de.greenrobot.event.EventBus;

/**
 * Hands a BaseResponse to EventBus.getDefault().post on every outcome. Failures carry false and a message.
 */
class CircleNoteSaveHandler extends ab {
    final NewsApi owner;

    /**
     * No callback is taken; the outcome is delivered only as a bus event.
     */
    CircleNoteSaveHandler(NewsApi relatedNewsApi, Looper looper) {
        super(looper);
        this.owner = relatedNewsApi;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            EventBus.getDefault().post(BaseResponse.parse(responseBody));
        } catch (JSONException e) {
            // Only JSONException becomes the parse-error response. Other exceptions from parse
            // propagate.
            EventBus.getDefault().post(new BaseResponse(false, NewsApplication.getInstance().getString(R.string.get_json_exception)));
        }
    }

    /**
     * The status code and error are ignored; connectivity alone decides which message is posted.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // When offline, the network message is used. Otherwise the raw body is the message.
        if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
            EventBus.getDefault().post(new BaseResponse(false, NewsApplication.getInstance().getString(R.string.network_exception_message)));
        } else {
            EventBus.getDefault().post(new BaseResponse(false, responseBody));
        }
    }
}
