/*
 * Parses the response to a user-profile save and, on success, stores through UserSession a new
 * UserInfo2 built from the caller's args plus the head picture address the server returned. When
 * the args carry a non-empty channelList, it also flags a channel reload and uploads that list. It
 * deletes the local headImg file once the response reports success.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.account.UserSession;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginResult {
	private boolean success = false;
	private String message = "操作失败";
	private String headUrl;
	private String userId;

	public UserLoginResult() {

	}

	public UserLoginResult(String message) {
		this.message = message;
	}

	public static UserLoginResult parseLogin(String result,
			Map<String, Object> args) throws JSONException {
		// Uses the no-argument default text, so empty or null input returns success false with
		// that text.
		UserLoginResult lr = new UserLoginResult();
		if (!TextUtils.isEmpty(result)) {
			JSONObject jsonObject = new JSONObject(result);
			String msg = jsonObject.getString(NetworkUtils2.getStatusKey());
			if (NetworkUtils2.getSuccessValue().equals(msg)) {

				lr.setSuccess(true);

				if (jsonObject.has("userId")) {
					lr.setUserId(jsonObject.optString("userId"));
				}
				if (jsonObject.has("headUrl")) {
					lr.setHeadUrl(jsonObject.optString("headUrl"));
				}
				UserInfo2 ui = new UserInfo2();
				// args must hold userId, nickname and headImg, because toString on a missing entry
				// throws NullPointerException; channelList may be absent.
				String uid = args.get("userId").toString();
				String nickname = args.get("nickname").toString();
				String headImg = args.get("headImg").toString();
				List<UserChannel> channelList = (List<UserChannel>) args
						.get("channelList");
				ui.setUserId(uid);
				ui.setNickname(nickname);
				// The avatar comes from the response headUrl, not from args, and is null when the
				// response omits it.
				ui.setHeadUrl(lr.getHeadUrl());
				UserSession.saveUser(NewsApplication.getInstance(), ui);

				if (channelList != null && channelList.size() > 0) {
					SettingsPrefs.setReloadChannel(
							NewsApplication.getInstance(), true);
					UserSession.uploadSubscriptions(
							NewsApplication.getInstance(), channelList);
				}
				if (!TextUtils.isEmpty(headImg))
					FileUtils.deleteFile(headImg);
			} else {
				lr.setSuccess(false);
				// optString yields an empty string when errorMsg is absent, replacing the default
				// text.
				lr.setMessage(jsonObject.optString("errorMsg"));
			}

		}

		return lr;
	}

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

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


	/** The new head picture address of an update. */
	public Object getData() {
		return getHeadUrl();
	}

	public Object getUserId() {
		return getHeadUrl();
	}
}
