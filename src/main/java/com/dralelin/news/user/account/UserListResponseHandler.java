/*
 * Parses a user-list response into a UserListResponse and reports it to the ResultCallback. On
 * success, each listed user gets its subscribed channels filled in from the local channel table.
 * The response is then sent with code 2 for a refresh or 1 otherwise; an unsuccessful result or
 * any failure response is sent with code 5.
 */
package com.dralelin.news.user.account;

import android.content.Context;
import android.os.Looper;

import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.UserListResponse;
import com.dralelin.news.request.ResultCallback;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

class UserListResponseHandler extends com.b.a.a.ab {

    final UserApi owner;
    final Context context;
    final boolean isRefresh;
    final ResultCallback listener;

    UserListResponseHandler(UserApi owner, Looper looper, Context context, boolean isRefresh, ResultCallback listener) {
        super(looper);
        this.owner = owner;
        this.context = context;
        this.isRefresh = isRefresh;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            UserListResponse msgResponse = UserListResponse.parseUserList(response);
            if (msgResponse.isSuccess()) {
                List<UserInfo2> list = msgResponse.getUserList();
                List<ChannelInfo> channels;
                if (list != null) {
                    // The ChannelDao is created on first use and stored on the owner, so later
                    // handlers for the same UserApi reuse it.
                    if (null == owner.helper) owner.helper = new ChannelDao(context);
                    for (UserInfo2 userInfo : list) {
                        // Collections.singletonList gives each user an unmodifiable one-element
                        // list holding whatever getChannel returns for its channel type.
                        channels = java.util.Collections.singletonList(owner.helper.getChannel(userInfo.getChannelType()));
                        userInfo.setSubscribeChannels(channels);
                    }
                }
                if (isRefresh) {
                    listener.onResult(2, msgResponse);
                } else {
                    listener.onResult(1, msgResponse);
                }
            } else {
                listener.onResult(5, msgResponse);
            }
        } catch (JSONException e) {
            // Only the trace is printed here; the listener is not called for unparseable bodies.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        try {
            UserListResponse msgResponse = UserListResponse.parseUserList(response);
            listener.onResult(5, msgResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
