/*
 * Turns a list of NewsInfo objects into a JSON array of objects holding originalId, channelType
 * and newsId. toRequestParams puts that array's text under originalIdListJson in a new u object.
 * It does this by building a throwaway instance only to reach toString, which performs the
 * conversion.
 */
package com.dralelin.news.bean;

import com.b.a.a.u;
import com.dralelin.news.common.model.NewsInfo;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OriginalIdListRequest implements Serializable {

	private List items;

	public OriginalIdListRequest(List items) {
		this.items = items;
	}

	/** 获取多个新闻的相关信息
	 */
	public static u toRequestParams(List list) {
		u params = new u();
		params.put("originalIdListJson", new OriginalIdListRequest(list).toString());
		return params;
	}

	@Override
	public String toString() {
		JSONArray jsonArray = new JSONArray();
		// The raw list is cast, so an element that is not a NewsInfo throws ClassCastException; an
		// empty list gives "[]" and a null list throws NullPointerException.
		for (NewsInfo item : (List<NewsInfo>) items) {
			JSONObject json = new JSONObject();
			try {
				  json.put("originalId", item.getOriginalId() );
				  json.put("channelType", item.getChannelType());
	
				   json.put("newsId", item.getNewsId() );
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(json);
		}
		return jsonArray.toString();
	}
}
