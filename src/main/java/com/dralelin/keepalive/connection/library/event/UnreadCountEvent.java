/*
 * Holds one change to the unread message count along with the private message behind it. parse
 * fills every field from the "data" object of a pushed line, and the setters let the message
 * screens build their own events. Every field is plain data, so the object can be carried in
 * intents.
 */
package com.dralelin.keepalive.connection.library.event;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Change of the unread message count, posted by the message screens and carried as pushed
 * message data (a new private message: sender, target user, content; "count" is the change to add
 * to the unread total). Travels in intents, so it is Serializable.
 */
public class UnreadCountEvent implements Serializable {

	/**
	 * Kept fixed so events serialized into intents still read back after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/** Which message list the change belongs to. */
	public int messageType;

	private int category;
	/** Amount to add to the unread total shown in the user panel. */
	private int countChange;
	private int unreadCount;
	private int readState;
	private String infoId;
	private String content;
	private String time;
	private String userId;
	private int senderId;
	private String senderName;
	private String targetUserId;
	private String targetUserName;
	private int targetUserType;
	private int targetUserChannelType;
	private String url;

	public static UnreadCountEvent parse(JSONObject json) {
		// Missing numeric keys read as 0 and missing text keys as empty strings. The object passed
		// in must not be null.
		UnreadCountEvent event = new UnreadCountEvent();
		event.messageType = json.optInt("messageType");
		event.category = json.optInt("category");
		// The JSON key is "count", but the value is a change to the total and is returned by
		// getCount.
		event.countChange = json.optInt("count");
		event.unreadCount = json.optInt("unreadCount");
		event.readState = json.optInt("readState");
		event.infoId = json.optString("infoId");
		event.content = json.optString("content");
		event.time = json.optString("time");
		event.userId = json.optString("userId");
		event.senderId = json.optInt("senderId");
		event.senderName = json.optString("senderName");
		event.targetUserId = json.optString("targetUserId");
		event.targetUserName = json.optString("targetUserName");
		event.targetUserType = json.optInt("targetUserType");
		event.targetUserChannelType = json.optInt("targetUserChannelType");
		event.url = json.optString("url");
		return event;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getCount() {
		return countChange;
	}

	public void setCountChange(int countChange) {
		this.countChange = countChange;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getUserId() {
		return userId;
	}

	public int getSenderId() {
		return senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	/** The message notification is shown under the sender's id. */
	public int getNotificationId() {
		return senderId;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public String getTargetUserName() {
		return targetUserName;
	}

	public int getTargetUserType() {
		return targetUserType;
	}

	public int getTargetUserChannelType() {
		return targetUserChannelType;
	}

	public String getUrl() {
		return url;
	}
}
