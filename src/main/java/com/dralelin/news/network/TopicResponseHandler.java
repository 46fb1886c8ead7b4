/*
 * Parses a topic reply into a TopicInfo and posts it on the default EventBus only when its
 * isSuccess check holds. Any exception while parsing is printed and dropped, and the failure
 * callback is empty, so subscribers hear nothing for a failed request.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.entity.TopicInfo;

import org.apache.http.Header;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Posts the topic of a topic reply on EventBus.getDefault().post. A reply that fails or does not parse posts nothing.
 */
class TopicResponseHandler extends ab {
    final NewsApi owner;

    TopicResponseHandler(NewsApi relatedNewsApi, Looper looper) {
        super(looper);
        this.owner = relatedNewsApi;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            // The JSONObject constructor throws on a body that is not a JSON object, so a null or
            // malformed body ends in the catch below.
            TopicInfo topicInfo = TopicInfo.parse(new JSONObject(responseBody));
            if (topicInfo.isSuccess()) {
                EventBus.getDefault().post(topicInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
    }
}
