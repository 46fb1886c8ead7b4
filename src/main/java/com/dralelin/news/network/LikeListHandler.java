package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.event.BaseResponse;
import com.dralelin.news.common.util.NetworkUtils2;

import org.apache.http.Header;
import org.json.JSONException;

import a.a.a.c;

/**
 * Hands a BaseResponse to c.a().d on every outcome. Failures carry false and a message.
 */
class LikeListHandler extends ab {
    final NewsApi owner;

    LikeListHandler(NewsApi relatedNewsApi, Looper looper) {
        super(looper);
        this.owner = relatedNewsApi;
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseBody) {
        try {
            c.a().d(BaseResponse.parse(responseBody));
        } catch (JSONException e) {
            // Only JSONException becomes the parse-error response. Other exceptions from parse
            // propagate.
            c.a().d(new BaseResponse(false, NewsApplication.getInstance().getString(R.string.get_json_exception)));
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // When offline, the network message is used. Otherwise the raw body is the message.
        if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
            c.a().d(new BaseResponse(false, NewsApplication.getInstance().getString(R.string.network_exception_message)));
        } else {
            c.a().d(new BaseResponse(false, responseBody));
        }
    }
}
