/*
 * Parses a login response into a UserInfo2 built from the whole JSON object, then records the
 * login locally. For loginType 1 it starts an account login only when no default user id is
 * stored. Any other type saves the full profile, with data and level as its extra fields. Both
 * paths then sync subscriptions, ask for a channel reload and store the login time in
 * milliseconds.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.account.UserSession;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult2 {
	private boolean success = false;
	private String message = "修改失败";
	private Object data;

	public LoginResult2(){
		
	}

    public LoginResult2(String message){
		this.message = message;
	}

	public static LoginResult2 parseLogin(String result, int loginType, String phone, int level, String data) throws JSONException {
		// Starts from its own failure text instead of the no-argument default, so an empty result
		// returns success false with that text.
		LoginResult2 lr = new LoginResult2("登录失败");
		if (!TextUtils.isEmpty(result)) {
			JSONObject jsonObject = new JSONObject(result);
			String msg = jsonObject.getString(NetworkUtils2.getStatusKey());
			if (NetworkUtils2.getSuccessValue().equals(msg)) {

				lr.setSuccess(true);

				UserInfo2 ui = new UserInfo2(jsonObject);
				ui.setPhone(phone);

				// The channel level is looked up from the local channel store by the profile's
				// channelType.
				int channelType = ui.getChannelType();
				ui.setLevel(new ChannelDao(NewsApplication.getInstance()).getChannel(channelType));

				String nickName = ui.getNickname();
				// An empty or null nickname gets a placeholder.
				if (TextUtils.isEmpty(nickName)) ui.setNickname("求昵称");
				if (loginType == 1) {
					String defaultUserId = SettingsPrefs.getDefaultUserId(NewsApplication.getInstance());
					if (TextUtils.isEmpty(defaultUserId)) {
						UserSession.loginByAccount(NewsApplication.getInstance(), ui == null ? "" : ui.getUserId());
					}
				} else {
					ui.setExtraInfo(data);
					ui.setExtraCount(level);
					UserSession.setUser(NewsApplication.getInstance(), ui, true);
				}
				UserSession.syncSubscriptions(NewsApplication.getInstance(), ui.getUserId(), ui.getSubscribeChannels());
				SettingsPrefs.setReloadChannel(NewsApplication.getInstance(), true);
				SettingsPrefs.setLoginTime(NewsApplication.getInstance(), new Date().getTime());
				lr.setData(ui);
			} else {
				lr.setSuccess(false);
				// getString throws JSONException when a failed response has no errorMsg.
				lr.setMessage(jsonObject.getString("errorMsg"));
			}
		}

		return lr;
	}

	public void setData(Object data) {
		this.data = data;
	}

    public void setMessage(String message){
		this.message = message;
	}
	
	public void setSuccess(boolean success){
		this.success = success;
	}
	
	public boolean isSuccess(){
		return success;
	}
	
	public Object getData(){
		return data;
	}
}
