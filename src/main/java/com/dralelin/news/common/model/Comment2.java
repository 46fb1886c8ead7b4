/*
 * Models one comment from a comment list: id, text, time, vote count, author and, when it answers
 * another comment, the replied-to user and text. parseList turns a JSON array into Comment2
 * objects through readFromJson, then looks up each author's channel through ChannelDao and stores
 * it as the author's level. The comment text and the reply text are also converted to
 * SpannableText through NetworkUtils2 while parsing, so the spanned getters are filled only for
 * objects built by readFromJson or set through their setters.
 */
package com.dralelin.news.common.model;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment2 implements Serializable{
	private String commentId;
	private String content;
	private String commentTime;
	private int voteCount = 0;
	private UserInfo2 user;
	/**
	 * JSON key names used by readFromJson; they are static but not final.
	 */
	public static String commentIdKey ="commentId";
	public static String contentKey ="content";
	public static String commentTimeKey ="commentTime";
	public static String voteCountKey ="voteCount";
	public static String commentUserKey ="commentUser";
	public static String replyCommentInfoKey ="replyCommentInfo";
	public static String dateKey="date";
	/**
	 * Returns null for a null or empty array and also when any element throws, dropping the items
	 * already parsed. One ChannelDao is created per call and reused for every comment. Example:
	 * two comments whose authors have channel types 3 and 5 each get the ChannelInfo the DAO
	 * returns for their own type.
	 */
	public static List parseList(JSONArray jsonArray) {

		try {
		if (jsonArray == null || jsonArray.length() == 0) {
			return null;
		}

			ChannelDao channelDao = new ChannelDao(NewsApplication.getInstance());

			List<Comment2> listData = new ArrayList<Comment2>();
		for (int i = 0; i < jsonArray.length(); i++) {
			
				JSONObject jsonObject = jsonArray.getJSONObject(i);
			Comment2 item = new Comment2();
			item.readFromJson(jsonObject);
                UserInfo2 commentUser = item.getUser();
                if(commentUser!=null){
                    ChannelInfo channelInfo = channelDao.getChannel(commentUser.getChannelType());
                    commentUser.setLevel(channelInfo);
                }
			listData.add(item);
		}
		return listData;
		
	} catch (Exception ex) {
        Logger.error(ex.toString());
		return null;
	}
}
	public Comment2(String commentId, String content, String commentTime,
			int voteCount, UserInfo2 user) {
		this.commentId = commentId;
		this.content = content;
		this.commentTime = commentTime;
		this.voteCount = voteCount;
		this.user = user;
	}

	public Comment2() {
	}
	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}
	public void setUser(UserInfo2 user) {
		this.user = user;
	}
	private SpannableText spannedContent;
	public void setSpannedContent(SpannableText spannedContent) {
		this.spannedContent = spannedContent;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	private String replyUserId;
	private String replyUserNickName;
	private String replyCommentId;
	private String replyCommentContent;
	private int replyType;//1回复评论 2 评论
	private boolean praised;
	private String date;
	private boolean hot;
	/**
	 * Fields absent from the JSON keep their previous values, except praised, hot and replyType,
	 * which are set on every call; praised and hot become false when their keys are missing. An
	 * exception is logged and ends parsing, so later fields such as date stay unset.
	 */
	public void readFromJson(JSONObject jsonObject) {
		try {
		if (jsonObject == null || "".equals(jsonObject)) {
			return;
		}
			if (jsonObject.has(commentIdKey)) {
				commentId = jsonObject.getString(commentIdKey);
			}
			if (jsonObject.has(contentKey)) {
                content= jsonObject.getString(contentKey);
                SpannableText spannableText = NetworkUtils2.toSpannableText(content);
                setSpannedContent(spannableText);
            }
			if (jsonObject.has(commentTimeKey)) {
				commentTime = jsonObject.getString(commentTimeKey);
			}
			if (jsonObject.has(voteCountKey)) {
				voteCount = jsonObject.getInt(voteCountKey);
			}
			if (jsonObject.has(commentUserKey)) {
				user = new UserInfo2(jsonObject.getJSONObject(commentUserKey));
			}
			
			praised = jsonObject.optBoolean("isPraise");
			hot = jsonObject.optBoolean("isHot");
			// Only the presence of the replyCommentInfo key decides replyType. Inner fields that
			// are missing become empty strings through optString rather than null.
			if(jsonObject.has(replyCommentInfoKey)){
				JSONObject jsonReply = jsonObject.getJSONObject(replyCommentInfoKey);
				replyUserId = jsonReply.optString("replyUserId");
				replyUserNickName = jsonReply.optString("replyUserNickName");
				replyCommentId = jsonReply.optString("replyCommentId");
				replyCommentContent = jsonReply.optString("replyCommentContent");
                SpannableText spannableText = NetworkUtils2.toSpannableText(replyCommentContent);
                setSpannedReply(spannableText);
				replyType = 1;
			}else{
				replyType = 2;
			}
			
			if(jsonObject.has(dateKey)){
				date = jsonObject.getString(dateKey);
			}
		 
	} catch (Exception ex) {
        Logger.error(ex.toString());
		return;
	}
}
	
	public void setPraised(boolean praised) {
		this.praised = praised;
	}
	
	public String getReplyUserId() {
		return replyUserId;
	}
	
	public String getReplyUserNickName() {
		return replyUserNickName;
	}
	private SpannableText spannedReply;
	public void setSpannedReply(SpannableText spannedReply) {
		this.spannedReply = spannedReply;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getReplyCommentId() {
		return replyCommentId;
	}
	public String getReplyCommentContent() {
		return replyCommentContent;
	}
   public boolean isHot() {
	return hot;
   }
public boolean isPraised() {
	return praised;
	
}
public String getCommentId() {
	return commentId;
}
public String getContent() {
	return content;
}
public String getCommentTime() {
	return commentTime;
}
public int getVoteCount() {
	return voteCount;
}
public UserInfo2 getUser() {
	return user;
}
public String getDate() {
	return date;
}
public int getReplyType() {
	return replyType;
}
public SpannableText getSpannedContent() {
	return spannedContent;
}
public SpannableText getSpannedReply() {
	return spannedReply;
}
}
