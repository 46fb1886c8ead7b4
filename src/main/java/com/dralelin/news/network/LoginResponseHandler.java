/*
 * Handles the login response. A JSON body whose msg is "success" becomes a UserInfo2, which gets a
 * channel level and a nickname and is then used to update the stored session, the subscriptions
 * and the login preferences before the callback receives it. Any other msg becomes an error
 * GenericResult. Parsing or processing errors, and transport failures, report code 0.
 * NewsApi.login creates this handler with the request's params object, which is read again here
 * once the response arrives.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.b.a.a.ab;
import com.b.a.a.u;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.GenericResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.user.account.UserSession;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginResponseHandler extends ab {
    final NewsApi api;
    final ResultCallback callback;
    final u params;
    final Context context;

    LoginResponseHandler(NewsApi api, Looper looper, ResultCallback callback, u params, Context context) {
        super(looper);
        this.api = api;
        this.callback = callback;
        this.params = params;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            // A body that is empty, or that has no msg value or a null one, returns silently, so
            // the callback is never invoked in those cases.
            if (TextUtils.isEmpty(responseBody)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(responseBody);

            if (jsonObject == null || jsonObject.isNull("msg")) {
                return;
            }

            if (jsonObject.get("msg").equals("success")) {
                UserInfo2 userInfo = new UserInfo2(jsonObject);
                userInfo.setPhone(params.a("password").toString());
                int channelType = userInfo.getChannelType();
                // The level comes from the locally stored channel that matches the user's channel
                // type, looked up through a ChannelDao opened on the application instance.
                ChannelDao channelDao = new ChannelDao(NewsApplication.getInstance());
                ChannelInfo channelInfo = channelDao.getChannel(channelType);
                userInfo.setLevel(channelInfo);
                if (TextUtils.isEmpty(userInfo.getNickname())) {
                    // An empty nickname is replaced by a fixed placeholder before the user is
                    // stored or handed to the callback.
                    userInfo.setNickname("求昵称");
                }
                String userId = userInfo == null ? "" : userInfo.getUserId();
                String defaultUser = SettingsPrefs.getDefaultUserId(NewsApplication.getInstance());
                // loginByAccount runs only while no default user id is stored. setDefaultUserId
                // runs later in this same method, so once one login succeeds, later logins skip
                // this branch.
                if (TextUtils.isEmpty(defaultUser)) {
                    UserSession.loginByAccount(NewsApplication.getInstance(), userId);
                }

                UserSession.syncSubscriptions(NewsApplication.getInstance(), userInfo.getUserId(), userInfo.getSubscribeChannels());
                SettingsPrefs.setReloadChannel(NewsApplication.getInstance(), true);

                //记录登录时间
                SettingsPrefs.setLoginTime(NewsApplication.getInstance(), (new Date()).getTime());

                SettingsPrefs.setDefaultUserId(context, userInfo.getUserId());

                // Success and a server-side rejection both report 202. Callers tell them apart by
                // the GenericResult, which carries either the user or the server's errorMsg.
                callback.onResult(202, new GenericResult(true, userInfo));
            } else {
                callback.onResult(202, new GenericResult(jsonObject.optString("errorMsg")));
            }
        } catch (Exception e) {
            // Any exception from parsing, or from the DAO, session and preference calls, reports
            // code 0 with the raw body. Steps finished before the throw are not undone.
            e.printStackTrace();
            callback.onResult(0, responseBody);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
        // When there is no connection, the callback gets the network_exception_message string
        // instead of the body. Both branches report code 0.
        if(!NetworkUtils2.isNetworkConnected(NewsApplication.getInstance()))
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.network_exception_message));
        else
            callback.onResult(0 ,responseBody);
    }
}
