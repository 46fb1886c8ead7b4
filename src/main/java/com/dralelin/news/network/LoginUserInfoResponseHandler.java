/*
 * On a successful login reply, builds a UserInfo2, sets its level from the locally stored channel
 * of the same channel type, saves the user through UserSession, records the login time, and
 * reports the result. The steps run in that order, so the saved user already carries its level.
 * Both outcomes of a readable reply use code 202 and are told apart by the GenericResult.
 */
package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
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

class LoginUserInfoResponseHandler extends ab {
    final NewsApi api;
    final ResultCallback callback;

    LoginUserInfoResponseHandler(NewsApi api , Looper looper , ResultCallback callback){
        super(looper);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);

            // A reply without msg ends silently, and the callback is never called.
            if(jsonObject == null || jsonObject.isNull("msg"))
                return;

            if(jsonObject.get("msg").equals("success")){
                UserInfo2 userInfo = new UserInfo2(jsonObject);

                int channelType = userInfo.getChannelType();
                ChannelDao channelDao = new ChannelDao(NewsApplication.getInstance());
                ChannelInfo channelInfo = channelDao.getChannel(channelType);
                userInfo.setLevel(channelInfo);

                UserSession.saveUserWithSync(NewsApplication.getInstance() , userInfo);

                SettingsPrefs.setLoginTime(NewsApplication.getInstance(), (new Date()).getTime());

                callback.onResult(202, new GenericResult(true, userInfo));
            }
            else {
                // getString throws if errorMsg is absent. The catch below swallows that, so the
                // callback is not called.
                callback.onResult(202 ,new GenericResult(jsonObject.getString("errorMsg")));
            }
        } catch (Exception e) {
            // Parse and save errors are only printed, and the caller gets no result.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
        if(!NetworkUtils2.isNetworkConnected(NewsApplication.getInstance()))
            callback.onResult(0, NewsApplication.getInstance().getString(R.string.network_exception_message));
        else
            callback.onResult(0 ,responseBody);
    }
}
