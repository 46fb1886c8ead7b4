/*
 * Models one entry in a message list, built from a JSON object by the main constructor. Several
 * keys can feed the same field, and the order of the checks decides which one wins. parseList adds
 * parsed items to a list the caller supplies and returns a page-time cursor taken from its first
 * or last item. Nested objects are passed to NewsItem, UserInfo2, ReplyInfo and UserPair for their
 * own parsing.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageItem implements Serializable {

	private String infoId;

	private int unReadNum;
	private int targetUserType;
	private int targetUserChannelType;

	private int infoType;
	private String targetUserId;
	private String targetUserName;
	/**
	 * -1 marks that no praiseNum key was read; any value present replaces it.
	 */
	private int praiseNum=-1;
	private String content;
	private String pageTime;
	private String headUrl;
	private int auditStatus;
	private NewsItem newsInfo;
	private UserInfo2 userInfo;
	
	private ReplyInfo replyCommentInfo;
	private String commentId;
	private  boolean canPraise;


	public void setUnReadNum(int unreadNum) {
		this.unReadNum = unreadNum;
	}
	public void setHeadUrl(String head_url){
		this.headUrl = head_url;
	}
	public void setCanPraise(boolean isPraise){
		this.canPraise = isPraise;
	}
	public String getTargetUserId() {
		return targetUserId;
	}
	private UserPair attentionInfo;

	private String noteId;
		
	private String title;
	
	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
	public String getTargetUserName() {
		return targetUserName;
	}
	
	public MessageItem() {

	}

	/**
	 * Default type 0 leaves infoType as parsed.
	 */
	public MessageItem(JSONObject jsonObject) throws JSONException{
		this(jsonObject,0);
	}
	/**
	 * Later checks overwrite earlier ones: infoId from the infoId key wins over id, the infoType
	 * key wins over type and defaultType, and infoContent wins over the cleaned content value.
	 */
	public MessageItem(JSONObject jsonObject,int defaultType) throws JSONException {

		if (!jsonObject.isNull("id")) {
			infoId = jsonObject.getString("id");
		}
		if (!jsonObject.isNull("infoId")) {
			infoId = jsonObject.getString("infoId");
		}

		unReadNum = jsonObject.optInt("unReadNum");

		if (!jsonObject.isNull("type")) {
			infoType = jsonObject.getInt("type");
		}
		// defaultType fills in only when type is missing or not positive. Example: type absent and
		// defaultType 6 gives infoType 6, but a later infoType key still replaces it.
		if(defaultType>0){
			if(infoType<=0){
				infoType = defaultType;
			}
		}
		if (!jsonObject.isNull("praiseNum")) {
			praiseNum = jsonObject.optInt("praiseNum");
		}
		// canPraise is the inverse of isCanPraise, so a missing or false flag gives true.
		if (!jsonObject.optBoolean("isCanPraise")) {
			canPraise = true;
		}else{
			canPraise = false;
		}
 
		if (!jsonObject.isNull("targetUserId")) {
			targetUserId = jsonObject.getString("targetUserId");
		}
		// A missing or JSON-null targetUserName falls back to nickName, or to an empty string if
		// that is missing too.
		if (!jsonObject.isNull("targetUserName")) {
			targetUserName = jsonObject.getString("targetUserName");
		}else{
			targetUserName = jsonObject.optString("nickName");
		}
        targetUserType = jsonObject.optInt("targetUserType");
        targetUserChannelType = jsonObject.optInt("targetUserChannelType");
		if (!jsonObject.isNull("infoType")) {
			infoType = jsonObject.getInt("infoType");
		}

		if (!jsonObject.isNull("pageTime")) {
			pageTime = jsonObject.getString("pageTime");
		}
		if (!jsonObject.isNull("content")) {
			content = jsonObject.getString("content");
			// drop a leading "{...}" mention prefix plus one following character
			if(content.indexOf("@")!=-1 && content.indexOf("{")!=-1){
				int pos1 = content.indexOf("{");
				int pos2 = content.indexOf("}", pos1);
				if(pos1==0 && pos2!=-1){
					String aimString = content.substring(pos1+1,pos2);
					content = content.substring(aimString.length()+2,content.length());
				}
			}
		}
		if (!jsonObject.isNull("infoContent")) {
			content = jsonObject.getString("infoContent");
		}
		if (!jsonObject.isNull("newsInfo")) {
			
			newsInfo = new NewsItem();
			newsInfo.updateFromJson(jsonObject.getJSONObject("newsInfo"));
			
		}
		if(!jsonObject.isNull("headUrl"))
		{
			headUrl=jsonObject.getString("headUrl");
		}
		if(content!=null && TextUtils.isEmpty(content)){
		}
		
		if(!jsonObject.isNull("commentId")){
			commentId= jsonObject.getString("commentId");
		}
		if(!jsonObject.isNull("auditStatus")){
			auditStatus = jsonObject.getInt("auditStatus");
		}
		// userInfo is created by whichever of userType or channelType comes first and stays null
		// when neither key is present.
		if(!jsonObject.isNull("userType")){
			if(userInfo == null){
				userInfo = new UserInfo2();
			}
			userInfo.setUserType(jsonObject.optInt("userType"));
		}
		if(!jsonObject.isNull("channelType")){
			if(userInfo == null){
				userInfo = new UserInfo2();
			}
			userInfo.setChannelType(jsonObject.optInt("channelType"));
		}
		if(!jsonObject.isNull("replyCommentInfo")){
			replyCommentInfo = new ReplyInfo(jsonObject.optJSONObject("replyCommentInfo"));
		}
		if(!jsonObject.isNull("attentionInfo")){
			attentionInfo = new UserPair(jsonObject.optJSONObject("attentionInfo"));
		}
		// noteId, title and noteChannelType come from the nested circleNoteInfo object; missing
		// inner keys give empty strings or 0.
		if(!jsonObject.isNull("circleNoteInfo")){
			JSONObject circleNote = jsonObject.optJSONObject("circleNoteInfo");
			noteId = circleNote.optString("noteId");
			noteChannelType = circleNote.optInt("channelType");
			title = circleNote.optString("title");
		}
	}
	
	private int noteChannelType;
	
	
	/**
	 * Returns the pageTime of the first item on the first page and of the last item otherwise, or
	 * an empty string for a null or empty array. A JSONException partway stops the loop but keeps
	 * the items already added to infoList. Example: three items with isFirstPage false returns the
	 * third item's pageTime.
	 */
	public static String parseList(JSONArray array, List<MessageItem> infoList, boolean isFirstPage,int defaultType) {
		String resultTime="";
		try {
			if (array != null && array.length() > 0) {
				int size = array.length();
				for (int i = 0; i < size; i++) {
					MessageItem messageItem = new MessageItem(
							array.getJSONObject(i),defaultType);
					infoList.add(messageItem);
					
					if(i==0&&isFirstPage)
					{
						resultTime=messageItem.getPageTime();
					}
					if(i==array.length()-1&&!isFirstPage)
					{
						resultTime=messageItem.getPageTime();
					}

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultTime;

	}
	
	public String getInfoId() {
		return infoId;
	}

	public int getInfoType() {
		return infoType;
	}

	public String getContent() {
		return content;
	}

	public NewsItem getNewsInfo() {
		return newsInfo;
	}

	public String getHeadUrl()
	{
		return headUrl;
	}
	public String getPageTime() {
		return pageTime;
	}
	public String getCommentId(){
		return commentId;
	}
	public int getAuditStatus(){
		return auditStatus;
	}
	public int getUnReadNum() {
		return unReadNum;
	}
	
	public UserInfo2 getUserInfo(){
		return userInfo;
	}
	
	public int getTargetUserType() {
		return targetUserType;
	}
	
	public int getTargetUserChannelType() {
		return targetUserChannelType;
	}
	public ReplyInfo getReplyCommentInfo() {
		return replyCommentInfo;
	}
	
	public UserPair getAttentionInfo() {
		return attentionInfo;
	}
	public String getNoteId() {
		return noteId;
	}
	public String getTitle() {
		return title;
	}
	public int getPraiseNum(){
		return praiseNum;
	}
	public boolean isCanPraise() {
		return canPraise;
	}
 
    // The forms in which other classes call the members above.

    public int getUnreadCount() {
        return getUnReadNum();
    }

    public NewsItem getNews() {
        return getNewsInfo();
    }

    public int getType() {
        return getInfoType();
    }

    /**
     * Returns headUrl, the avatar URL.
     */
    public String getUrl() {
        return getHeadUrl();
    }
}
