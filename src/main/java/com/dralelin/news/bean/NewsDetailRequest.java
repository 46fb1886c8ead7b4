/*
 * Gathers the ids of one news item plus a user id and a hot-detail flag, and toRequestParams
 * copies them into a new u object. channelType and newsType are first turned into strings.
 */
package com.dralelin.news.bean;

import android.text.TextUtils;

import com.b.a.a.u;

import java.io.Serializable;

public class NewsDetailRequest implements Serializable {  
	
	private int channelType;
	private String newsId;
	private String originalId;
	private int  newsType;
	private String userId;

	/**  是否是热点详情
	 */
	private String isHotDetail;

	public u toRequestParams() {
		u params = new u();
		params.put("channelType", String.valueOf(channelType));
		params.put("newsType", String.valueOf(newsType) );
		params.put("userId", userId);
		params.put("newsId", newsId);
		params.put("originalId", originalId);
		// An empty or null flag is replaced by "0" and stored back in the field, so the
		// isHotDetail key is always present; setHotDetail accepts any string unchecked.
		if (TextUtils.isEmpty(isHotDetail)) {
			isHotDetail = "0";
		}
		params.put("isHotDetail", isHotDetail);
		return params;
	}
	
 
	public void setChannelType( int channelType ){
		this.channelType = channelType;
	}
	
	public void setNewsId( String newsId ){
		this.newsId = newsId;
	}
	
	public void setNewsType( int  newsType ){
		this.newsType = newsType;
	}
	
	public void setUserId( String userId ){
		this.userId = userId;
	}
	
	public void setOriginalId(String  originalId){
		this.originalId = originalId;
	}

	public void setHotDetail(String isHotDetail) {
		this.isHotDetail = isHotDetail;
	}

}
