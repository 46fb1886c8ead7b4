/*
 * Response handler for a request whose every outcome, success or failure, ends in exactly one
 * CommentResponse posted on the default EventBus. Subscribers tell success from failure by the
 * flag and message inside that object.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.event.CommentResponse;
import com.dralelin.news.common.util.NetworkUtils2;

import org.apache.http.Header;
import org.json.JSONException;

import de.greenrobot.event.EventBus;

/**
 * Every outcome is delivered as a CommentResponse passed to EventBus.getDefault().post, never through a
 * ResultCallback.
 */
class EventResponseHandler extends ab {

    final NewsApi owner;

    EventResponseHandler(NewsApi api,Looper looper) {
        super(looper);
        this.owner = api;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String content) {
        try {
			EventBus.getDefault().post(CommentResponse.parse(content));
		} catch (JSONException e) {
	        EventBus.getDefault().post(new CommentResponse(false,NewsApplication.getInstance().getString(R.string.get_json_exception)));
		}
    }

    @Override
    public void onFailure(int total, Header[] headers, String content,
                  Throwable error) {
		// With a network present, the body that came with the failure becomes the message. Without
		// one, the localized network-error text is used.
		if(NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())){
			EventBus.getDefault().post(new CommentResponse(false,content));
		}else{
			EventBus.getDefault().post(new CommentResponse(false,NewsApplication.getInstance().getString(R.string.network_exception_message)));
		}
    }
}
