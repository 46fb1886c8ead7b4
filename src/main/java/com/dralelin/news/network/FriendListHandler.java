/*
 * Parses a user list reply and routes it either to a ResultCallback or, when none was given, onto
 * the default EventBus. fail() keeps both routes consistent for errors.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.UserListResponse;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.util.NetworkUtils2;

import org.apache.http.Header;

import de.greenrobot.event.EventBus;

/**
 * Reads a user list reply. With a callback the list goes to it as code 54 (errors as code 0 with a
 * message); without one the UserListResponse is posted on EventBus.getDefault().post, errors as a response holding the
 * message.
 */
class FriendListHandler extends ab {
    final NewsApi owner;
    final ResultCallback callback;

    FriendListHandler(NewsApi relatedNewsApi, Looper looper, ResultCallback callback) {
        super(looper);
        this.owner = relatedNewsApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            UserListResponse response = UserListResponse.parseUserList(responseBody);
            // On the bus route, the response is posted even when isSuccess is false, so
            // subscribers must check it themselves.
            if (callback == null) {
                EventBus.getDefault().post(response);
            } else if (response.isSuccess()) {
                callback.onResult(54, response);
            } else {
                callback.onResult(0, response.getErrorMsg());
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the callback, becomes the JSON error message
            // through fail().
            fail(NewsApplication.getInstance().getString(R.string.get_json_exception));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        if (!NetworkUtils2.isNetworkAvailable(NewsApplication.getInstance())) {
            // Offline failures give network_exception_message. Online failures use net_err rather
            // than the response body, so server detail is not passed on.
            fail(NewsApplication.getInstance().getString(R.string.network_exception_message));
        } else {
            fail(NewsApplication.getInstance().getString(R.string.net_err));
        }
    }

    /**
     * Error events on the bus are blank UserListResponse objects with only the message set.
     */
    private void fail(String message) {
        if (callback == null) {
            UserListResponse response = new UserListResponse();
            response.setErrorMsg(message);
            EventBus.getDefault().post(response);
        } else {
            callback.onResult(0, message);
        }
    }
}
