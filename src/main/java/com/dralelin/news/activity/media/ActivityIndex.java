/*
 * Fetches the activity index from the activity host and builds activity page URLs. fetchIndex
 * sends a GET with the platform and user credentials, then wraps either the parsed ActivityInfo or
 * the server's error code and message in a GenericResult. buildUrl appends activityId, platform,
 * channel and the same credentials to a given URL. Both public methods rely on addCredentials,
 * which reads the stored user id and the session user.
 */
package com.dralelin.news.activity.media;

import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.ActivityInfo;
import com.dralelin.news.common.model.GenericResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.exception.HttpClient;
import com.dralelin.news.common.exception.RequestParams;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.account.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动首页信息
 */
public class ActivityIndex {

	public ActivityIndex() {
	}

	/**
	 * Returns a default GenericResult when the response is empty or any step throws, including
	 * network and JSON errors, so callers never receive null.
	 */
	public static GenericResult fetchIndex() {
		GenericResult result = new GenericResult();
		try {
			RequestParams params = new RequestParams();
			params.put("platform", "android");

			RequestParams local_params = addCredentials(params);
			String value = HttpClient.request(NewsApplication.getInstance(), NetworkUtils2.getUrl(R.string.activity_host, R.string.get_index_info), "GET", local_params);
			Logger.info("url = " + NetworkUtils2.getUrl(R.string.activity_host, R.string.get_index_info) + ",value = " + value);
			if(!TextUtils.isEmpty(value)){
				JSONObject json = new JSONObject(value);
				// Both the status key and the success value are read from string resources, so the
				// response check follows those resources.
				String MSG = json.getString(NewsApplication.getInstance().getString(R.string.MSG));
				//请求成功
				if (MSG.equals(NewsApplication.getInstance().getString(R.string.SUCCESS))) {
					ActivityInfo themeConfig = new ActivityInfo(json);
					result = new GenericResult(true, themeConfig);
				} else {
					// Any non-success status goes to parseResponse, whose JSONException is caught
					// below and also yields the default result.
					result = parseResponse(json);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	private static GenericResult parseResponse(JSONObject json) throws JSONException {
		GenericResult result;
		if(json == null) {
			result = new GenericResult();
		} else {
			// A missing errorCode becomes "0", and a missing errorMsg becomes null; a non-integer
			// errorCode throws JSONException.
			String errorCode = json.has("errorCode") ? String.valueOf(json.getInt("errorCode")) : "0";
			String errorMsg = json.has("errorMsg") ? json.getString("errorMsg") : null;
			result = new GenericResult(errorCode, errorMsg);
		}
		return result;
	}

	/**
	 * Logged-out users send the default user id with an empty "password". Logged-in users send the
	 * session's user id with its phone number, or its extra info when that is non-empty. Nulls
	 * become empty strings.
	 */
	private static RequestParams addCredentials(RequestParams params) {
		NewsApplication context = NewsApplication.getInstance();
		String userId = SettingsPrefs.getUserId(context);
		String phone = "";
		if (TextUtils.isEmpty(userId)) {
			userId = SettingsPrefs.getDefaultUserId(context);
		} else {
			UserInfo2 userInfo = UserSession.getUser(context);
			if (userInfo != null) {
				userId = userInfo.getUserId();
				phone = userInfo.getPhone();
				if (!TextUtils.isEmpty(userInfo.getExtraInfo())) {
					phone = userInfo.getExtraInfo();
				}
			}
		}
		if(userId==null) userId = "";
		if(phone==null) phone = "";
		params.put("userId", userId);
		params.put("password", phone);
		return params;
	}

	public static String buildUrl(String url) {
		if(TextUtils.isEmpty(url)) return "";
		String activityId;
		if(NewsApplication.getInstance().getThemeConfig() == null) {
			activityId = "";
		}else {
			activityId = NewsApplication.getInstance().getThemeConfig().getActivityId();
		}
		RequestParams params = new RequestParams();
		// activityId is added only when the url lacks one; "&" joins the new pairs to an existing query.
		if(!url.contains("activityId=")) {
			params.put("activityId", activityId==null?"":activityId);
		}
		if(url.contains("?") && !url.endsWith("?") && !url.endsWith("&")) {
			url = url + "&";
		}
		params.put("platform", "android");
		params.put("phoneId", NewsApplication.getInstance().getChannel()==null?"":NewsApplication.getInstance().getChannel());
		RequestParams local_params = addCredentials(params);
		int index = url.indexOf("?");
		if(index==-1) {
			url = url + "?";
		}
		url = url + HttpClient.encodeParams(local_params);
		return url;
	}
}
