/*
 * Parses the server's update reply into fields read through getters. The JSON constructor fails
 * fast on empty text, or on a reply whose msg is not success, so callers get either a filled
 * object or a JSONException.
 */
package com.dralelin.news.news.service.update;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app升级信息
 * 
 */
public class UpdateInfo {
	private String appName;
	private String appFullName;
	private String versionName;
	private int versionCode;
	private String downloadUrl;
	private String imageUrl;
	private String content;

	/**
	 * 显示时间
	 */
	private int stayTime;

	/**
	 * <pre>
	 *返回内容：
	 *{"msg":"success" ,"appName" :"..." ,"appFullName" :"..." ,
	 * "versionName" :"..." ,"versionCode" :"..." ,"downloadUrl" :"..."}
	 * msg 不为 success 时抛出 JSONException
	 * </pre>
	 */
	public UpdateInfo(String content) throws JSONException {
		if (TextUtils.isEmpty(content)) {
			throw new JSONException("null");
		}
		JSONObject json = new JSONObject(content);
		// getString throws JSONException when msg is absent, so a reply without it is rejected
		// too.
		if ((json != null) && json.getString("msg").equals("success")) {
			if (json.has("appName")) {
				this.appName = json.getString("appName");
			}
			if (json.has("appFullName")) {
				this.appFullName = json.getString("appFullName");
			}
			if (json.has("versionName")) {
				this.versionName = json.getString("versionName");
			}
			if (json.has("versionCode")) {
				// The value is read as a string and then parsed, so a JSON number such as 13
				// works, but non-numeric text throws NumberFormatException; when the key is absent
				// the field stays 0.
				this.versionCode = Integer.parseInt(json
						.getString("versionCode"));
			}
			if (json.has("downloadUrl")) {
				this.downloadUrl = json.getString("downloadUrl");
			}
			// These optional fields default to an empty string or 0 when absent, whereas the
			// fields above stay null.
			this.imageUrl = json.optString("imageUrl");
			this.content = json.optString("content");
			this.stayTime = json.optInt("stayTime");
		} else {
			throw new JSONException(content);
		}
	}

	/**
	 * Leaves every field null or 0.
	 */
	public UpdateInfo() {
	}

	public String getAppFullName() {
		return appFullName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * 获取更新内容
	 * 
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 获取application 更新图片
	 * 
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public int getStayTime() {
		return stayTime;
	}

}
