/*
 * Parses a server response for collected items into a result with a success flag, error text and
 * code, and a paging flag, and stores the parsed MessageItem list in a static field shared by all
 * instances. Order matters: parseResponse must run before getCollectList returns anything, and
 * each successful parse that has collectData replaces the list for every reader.
 */
package com.dralelin.news.common.model;

import java.util.ArrayList;
import java.util.List;

import com.dralelin.news.common.util.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectResult {
	private boolean hasNextPage;

	private int errorCode = 0;

	/**
	 * Both branches of parseResponse overwrite this default, with an empty string when the
	 * response has no errorMsg key.
	 */
	private String errorMsg = "获取失败";

	private boolean success = false;

	private boolean state;

    /**
     * Shared by all CollectResult instances; null until the first successful parse that contains
     * collectData.
     */
    private static List  collectList_static;


	/**
	 * Throws JSONException if the input is not JSON or lacks the message key. The static list is
	 * replaced only when a successful response contains a collectData array. Otherwise the previous call's
	 * list is still returned.
	 */
	public static CollectResult parseResponse(String mapJsonString)
			throws JSONException {

		CollectResult result = new CollectResult();

		JSONObject jsonObject = new JSONObject(mapJsonString);

		String msg = jsonObject.getString(NetworkUtils2.getMsgKey());

		if (NetworkUtils2.getSuccessMsg().equals(msg)) {
			result.setSuccess(true);

			result.setState(jsonObject.optBoolean("state"));
			result.setErrorMsg(jsonObject.optString("errorMsg"));
			result.setHasNextPage(jsonObject.optBoolean("hasNextPage"));

			if (jsonObject.optJSONArray("collectData") != null) {
				JSONArray jsonArray = jsonObject.optJSONArray("collectData");
                collectList_static= new ArrayList(jsonArray.length());
                for(int i=0;i<jsonArray.length();i++){
                    // Each element is built with default type 6, which MessageItem applies only
                    // when the element's own type is missing or not positive.
                    MessageItem item = new MessageItem(
                            jsonArray.optJSONObject(i),
                            6);
                    collectList_static.add(item);
                }

			}

		} else {
			result.setSuccess(false);
			result.setErrorMsg(jsonObject.optString("errorMsg"));
			// errorCode is read only on failure; on success it stays 0.
			result.setErrorCode(jsonObject.optInt("errorCode"));
		}

		return result;
	}

    public static List getCollectList() {
        return collectList_static;
    }

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
