/*
 * Parses a login response and, on success, builds a UserInfo2, records the session according to
 * the login type, and refreshes the channel and login-time settings. The outcome comes back as a
 * success flag, a message and a data object. login makes these side effects only after the status
 * check passes, and the data object is then the UserInfo2.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.account.UserSession;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录记录
 */
public class LoginResult3{

    private boolean success = false;
    /**
     * Default used by the no-argument constructor; login passes its own failure text instead.
     */
    private String message = "修改失败";

    public LoginResult3() {
    }

    public LoginResult3(String st) {
        this.message = st;
    }
    public void setData(Object data) {
        this.data = data;
    }

    private Object data;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return this.data;
    }
    public static LoginResult3 login(String source, u param) throws JSONException {
        // Starts as failed so that the early returns below report failure.
        LoginResult3 result = new LoginResult3("登录失败!");

        if (TextUtils.isEmpty(source)) {
            return result;
        }
        JSONObject json = new JSONObject(source);

        //do a simple verification
        String state = json.getString(NetworkUtils2.getResultKey());
        if (NetworkUtils2.getSuccessValue().equals(state)) {
            result.setSuccess(true);
        } else {
            result.setSuccess(false);
            // getString throws JSONException if a failure response has no errorMsg.
            result.setMessage(json.getString("errorMsg"));
            return result;

        }
        UserInfo2 userInfo = new UserInfo2(json);
        userInfo.setPhone(param.a("password").toString());
        int level = userInfo.getChannelType();
        // The level is looked up in ChannelDao by the numeric channel type that the parsed user
        // carries.
        userInfo.setLevel(new ChannelDao(NewsApplication.getInstance()).getChannel(level));
        if(TextUtils.isEmpty(userInfo.getNickname())){
            userInfo.setNickname("求昵称");
        }
        // Integer.parseInt throws NumberFormatException, which is not caught here, when the value
        // is not numeric; the same holds for the third-party login type below.
        if(Integer.parseInt(param.a("loginType").toString()) == 1){//帐号登录
            // An account login starts a session only when no default user id is stored yet.
            if(TextUtils.isEmpty(SettingsPrefs.getDefaultUserId(NewsApplication.getInstance()))){
                UserSession.loginByAccount(NewsApplication.getInstance(), userInfo==null?"":userInfo.getUserId());
            }
        }else{//第三方登录
            userInfo.setExtraInfo(param.a("thirdLoginId").toString());
            userInfo.setExtraCount(Integer.parseInt(param.a("thirdLoginType").toString()));
            UserSession.setUser(NewsApplication.getInstance(), userInfo, true);
        }
        //更新频道
        UserSession.syncSubscriptions(NewsApplication.getInstance(), userInfo.getUserId(), userInfo.getSubscribeChannels());
        SettingsPrefs.setReloadChannel(NewsApplication.getInstance(),true);
        // The login time is stored as epoch milliseconds.
        SettingsPrefs.setLoginTime(NewsApplication.getInstance(), new Date().getTime());
        result.setData(userInfo);
        return result;
    }


}
