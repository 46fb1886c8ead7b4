/*
 * Parses a topic response into a title, image, summary, message and a list of NewsItem entries.
 * parse first reads the boolean state, where a missing key counts as false. Only when it is true
 * are the other fields and newsArray read, so otherwise every getter but isSuccess returns null.
 * Each array element goes through NewsItem.parse, which also looks up whether that item was read.
 */
package com.dralelin.news.entity;

import com.dralelin.news.bean.NewsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 专题
 */
public class TopicInfo {

	private boolean success;
	private String message;
	private String title;
	private String image;
	private String summary;
	private List newsList;
	
	public static TopicInfo parse(JSONObject json) {

		TopicInfo info = new TopicInfo();
		boolean state = json.optBoolean("state", false);
		info.setSuccess(state);

		if (state) {
			info.setMessage(json.optString("msg"));
			info.setTitle(json.optString("topicTitle"));
			info.setImage(json.optString("topicImage"));
			info.setSummary(json.optString("topicSummary"));
			JSONArray jsonArray = json.optJSONArray("newsArray");
			List list = new ArrayList();
			// With state true, a missing or empty newsArray still yields an empty list rather than
			// null. Every element must be a JSON object, since optJSONObject returns null for
			// anything else and NewsItem.parse needs a non-null object.
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0,len = jsonArray.length(); i < len; i++) {
					list.add(NewsItem.parse(jsonArray.optJSONObject(i)));
				}
			}
			info.setNewsList(list);
		}

		return info;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNewsList(List newsList) {
		this.newsList = newsList;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public List getNewsList() {
		return newsList;
	}

}
