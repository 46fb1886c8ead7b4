package com.dralelin.news.common.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.dralelin.news.common.util.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListResponse implements java.io.Serializable {
	/**
	 * List of this response. It is set only when a successful response contains userData;
	 * otherwise it stays null.
	 */
	private transient List userList;

	/** The same users as UserProfile rows, as the user search shows them (kept per response). */
	private List summaries = new ArrayList();

	private boolean hasNextPage;

	/**
	 * Stays null unless the response carries errorMsg.
	 */
	private String errorMsg ;

	private boolean success = false;

	private boolean state;

	public static UserListResponse parseUserList(String mapJsonString)
			throws JSONException {

		UserListResponse response = new UserListResponse();

		// Parsing continues after this check. An empty string then throws JSONException from the
		// constructor below, so the caller never receives this state.
		if(TextUtils.isEmpty(mapJsonString)){
			response.setState(false);
		}

		JSONObject jsonObject = new JSONObject(mapJsonString);

		// Throws JSONException if the message key is missing.
		String msg = jsonObject.getString(NetworkUtils2.getMsgKey());

		if (NetworkUtils2.getSuccessMsg().equals(msg)) {
			response.setSuccess(true);

			if (jsonObject.has("state")) {
				response.setState(jsonObject.optBoolean("state"));
			}

			if (jsonObject.has("errorMsg")) {
				response.setErrorMsg(jsonObject.optString("errorMsg"));
			}

			if (jsonObject.has("hasNextPage")) {
				response.setHasNextPage(jsonObject.optBoolean("hasNextPage"));
			}

			if(jsonObject.has("userData")){
				JSONArray jsonArray =jsonObject.optJSONArray("userData");
				response.userList= new ArrayList(jsonArray.length());
				for(int i=0;i<jsonArray.length();i++){
					UserInfo2 userInfo2 = new UserInfo2(jsonArray.optJSONObject(i));
					response.userList.add(userInfo2);
					response.summaries.add(UserProfile.parseUserProfile(jsonArray.optJSONObject(i).toString()));
				}
			}

		} else {
			response.setSuccess(false);
			if (jsonObject.has("errorMsg")) {
				response.setErrorMsg(jsonObject.optString("errorMsg"));
			}
		}

		return response;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setState(boolean state) {
		this.state = state;
	}


    public List getUserList() {
        return userList;
    }

    /** Error text for the friends list screen; "isNull" when the list is empty. */
    public String status;

    // The forms in which other classes call the members above.

    public List getSummaries() {
        return summaries;
    }

    public boolean hasMore() {
        return isHasNextPage();
    }

    public String getMessage() {
        return getErrorMsg();
    }
}
