/*
 * Turns a JSON response into a list of ChannelInfo only when "msg" equals "success" and a
 * "channels" array exists; otherwise it returns null, and malformed JSON throws JSONException.
 */
package com.dralelin.news.news.parser;

import android.text.TextUtils;

import com.dralelin.news.common.model.ChannelInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListParser {

	public static List parseChannels(String json) throws JSONException {
		List channels = null;
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj != null && jsonObj.has("msg") && jsonObj.get("msg").equals("success") && jsonObj.has("channels")) {
				channels = new ChannelInfo().parseList(jsonObj.getJSONArray("channels"));
			}
		}
		return channels;
	}

}
