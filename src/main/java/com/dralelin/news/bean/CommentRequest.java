/*
 * Collects a comment's fields through setters and turns them into a u object in toRequestParams.
 * Most fields go into one JSON string under the key commentJson, while userType and userId are put
 * beside it as separate entries. An empty originalNewsId or commentId is replaced by "-1" before
 * packing. That replacement is written back into the field itself, so later calls see "-1".
 */
package com.dralelin.news.bean;

import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.common.util.Logger;

import java.io.Serializable;

import org.json.JSONObject;

public class CommentRequest implements Serializable {

	private int userType;
	private String newsId;
	private String originalNewsId;
	private int newsType;
	private int channelType;
	private String commentId;
	private String content;
	private String replyUserId;		//被回复的评论者Id
	private String userId;			//评论者Id

	/**  被回复的评论者名称
	 */
	private String replyUserName;

	/**
	 * replyUserId and replyUserName keys are left out entirely when empty, while the other JSON
	 * keys are always put; org.json drops a key whose value is null, so a null newsId or content
	 * also ends up missing.
	 */
	public u toRequestParams() {
		u params = new u();

		JSONObject json = new JSONObject();
		// Because the "-1" is stored back, calling this twice yields the same JSON, and a field
		// later reset to "" is turned into "-1" again.
		if (TextUtils.isEmpty(originalNewsId)) {
			originalNewsId = "-1";
		}
		if (TextUtils.isEmpty(commentId)) {
			commentId = "-1";
		}
		try {
			if(!TextUtils.isEmpty(replyUserId)){
				json.put("replyUserId" , replyUserId );
			}
			if (!TextUtils.isEmpty(replyUserName)) {
				json.put("replyUserName", replyUserName);
			}
			json.put("newsId" , newsId );
			json.put("originalNewsId" , originalNewsId );
			json.put("commentId" , commentId );
			// The two ints are sent inside the JSON as strings, e.g. newsType 3 becomes "3", not
			// the number 3.
			json.put("newsType" , String.valueOf(newsType) );
			json.put("channelType" , String.valueOf(channelType)  );
			json.put("content" , content  );
		} catch (Exception e) {
			// A failure is only logged; keys put before it stay, and the partly filled JSON is
			// still added below.
			Logger.logException(e);
		}
		params.put("commentJson", json.toString());
		// Unlike newsType inside the JSON, userType is handed over as an int rather than converted
		// to a string.
		params.put("userType", userType);
		params.put("userId", userId);
		 
		return params;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setOriginalNewsId(String originalNewsId) {
		this.originalNewsId = originalNewsId;
	}

	public void setNewsType(int newsType) {
		this.newsType = newsType;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

}
