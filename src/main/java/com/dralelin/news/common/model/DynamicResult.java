/*
 * Parses one dynamics response into paging flags, an optional user profile and a list of
 * MessageItem entries. The status field named by NetworkUtils2 decides the branch. On success the
 * optional keys are copied and the profile's channel is resolved through ChannelDao, and if the
 * profile belongs to the user id stored in SettingsPrefs, the session copy is refreshed through
 * UserSession. On failure only the error message is kept. A null response returns a result with
 * success false and the default message, and the alias methods at the end forward to the getters
 * above.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.account.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicResult {
	/**
	 * Default failure text, kept when the response has no errorMsg.
	 */
	private String errorMsg = "获取失败";
	private boolean hasNextPage;
	private boolean success=false;
	private boolean state;
	private UserInfo2 userInfo=null;
	private List dynamicData;
	private boolean hasNewDynamic;
	private String updateTime;
	
	public static DynamicResult parseDynamicResult(String result) throws JSONException {
		DynamicResult dr = new DynamicResult();
		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			// getString throws JSONException when the status key is missing, so such a response
			// fails the call instead of producing a failed result.
			String msg = jsonObject.getString(NetworkUtils2.getStatusKey());
			if (NetworkUtils2.getSuccessValue().equals(msg)) {
				dr.setSuccess(true);
				if (jsonObject.has("state")) {
					dr.setState(jsonObject.getBoolean("state"));
				}
				if (jsonObject.has("errorMsg")) {
					dr.setErrorMsg(jsonObject.getString("errorMsg"));
				}
				if (jsonObject.has("hasNextPage")) {
					dr.setHasNextPage(jsonObject.getBoolean("hasNextPage"));
				}
				dr.hasNewDynamic = jsonObject.optBoolean("hasNewDynamic");
				dr.updateTime = jsonObject.optString("updateTime");
				if(jsonObject.has("userInfo")){
					UserInfo2 userInfo= new UserInfo2(jsonObject.getJSONObject("userInfo"));
					int channelType = userInfo.getChannelType();
					// Resolves the numeric channelType into a ChannelInfo through the local
					// channel store, so the profile carries its channel object.
					userInfo.setLevel(new ChannelDao(NewsApplication.getInstance()).getChannel(channelType));
					userInfo.setChannelType(channelType);
					//更新当前登陆用户信息
					String uid  = SettingsPrefs.getUserId(NewsApplication.getInstance());
					// Refreshes the stored session only when a user is logged in locally and this
					// profile has the same id; profiles of other users are returned but not saved.
					if (!TextUtils.isEmpty(uid)&&uid.equals(userInfo.getUserId())) {
						UserSession.updateUser(NewsApplication.getInstance(),userInfo);
					}
					dr.setUserInfo(userInfo);
				}
				if(jsonObject.has("dynamicData")) {
					JSONArray iP = jsonObject.optJSONArray("dynamicData");
					List<MessageItem> items = new ArrayList<>(iP.length());
					for (int i = 0; i < iP.length(); i++) {
						MessageItem messageItem = new MessageItem(iP.optJSONObject(i));
						items.add(messageItem);
					}
					dr.setDynamicData(items);
				}
			} else {
				dr.setSuccess(false);
				// optString gives an empty string when errorMsg is absent, replacing the default
				// text.
				dr.setErrorMsg(jsonObject.optString("errorMsg"));
			}

		}
		return dr;
	}

	public void setUserInfo(UserInfo2 userInfo) {
		this.userInfo = userInfo;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setDynamicData(List dynamicData) {
		this.dynamicData = dynamicData;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}
	
	public void setSuccess(boolean success){
		this.success = success;
	}
	
	public boolean isSuccess(){
		return success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public UserInfo2 getUserInfo() {
		return userInfo;
	}
	public List getDynamicData() {
		return dynamicData;
	}

    // The forms in which other classes call the members above.

    public List getList() {
        return getDynamicData();
    }

    public String getMessage() {
        return getErrorMsg();
    }

    public UserInfo2 getUser() {
        return getUserInfo();
    }

    public List getComments() {
        return getDynamicData();
    }

    public boolean hasMore() {
        return isHasNextPage();
    }

    /** True when the user has dynamics not seen yet (JSON "hasNewDynamic"; false when absent). */
    public boolean hasNewDynamic() {
        return hasNewDynamic;
    }

    /** JSON "updateTime"; empty when absent. */
    public String getUpdateTime() {
        return updateTime;
    }
}
