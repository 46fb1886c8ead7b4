/*
 * Parses a poll reply line into a status, shown content, tap payload, nested messages and optional
 * data. parse turns each "messageList" entry back into text and parses it again, so nested
 * messages keep the same shape. "data" becomes an UnreadCountEvent and "extraData" a
 * UserInfoChangedEvent.
 */
package com.dralelin.keepalive.connection.library.event;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One line of the keep-alive poll reply, a JSON object. Status 301 carries "messageList", the news
 * pushes (each with its "content" shown and the "payload" a tap opens); status 408 tells that the
 * session timed out; "data" (an unread message change) and "extraData" (a user value change) are
 * handed on to the screens. DralelinPushService hands on the data of a line that has any and then
 * stops, so a line carries either data or a 301 list, not both.
 */
public class PushMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The server ended the session: sign in again. */
	static final int STATUS_TIMEOUT = 408;

	private int status;
	private String content;
	private PushPayload payload;
	private ArrayList<PushMessage> messageList = new ArrayList<PushMessage>();
	private Serializable data;
	private Serializable extraData;
	private String rawData;

	/**
	 * A line that is not a JSON object gives a message with status 0 and nothing to show.
	 */
	public static PushMessage parse(String line) {
		// A missing status reads as 0, and a missing content stays null. payload is never null,
		// because PushPayload.parse returns an empty one for a missing object.
		PushMessage message = new PushMessage();
		try {
			JSONObject json = new JSONObject(line);
			message.status = json.optInt("status");
			message.content = json.optString("content", null);
			message.payload = PushPayload.parse(json.optJSONObject("payload"));
			JSONArray messages = json.optJSONArray("messageList");
			if (messages != null) {
				for (int i = 0; i < messages.length(); i++) {
					// An entry that is not an object throws, which ends parsing. Fields read
					// before it are kept, and the message is still returned.
					message.messageList.add(parse(messages.getJSONObject(i).toString()));
				}
			}
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				message.data = UnreadCountEvent.parse(data);
			}
			JSONObject extraData = json.optJSONObject("extraData");
			if (extraData != null) {
				message.extraData = UserInfoChangedEvent.parse(extraData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	public boolean isTimeout() {
		return status == STATUS_TIMEOUT;
	}

	public int getStatus() {
		return status;
	}

	public String getContent() {
		return content;
	}

	public PushPayload getPayload() {
		return payload;
	}

	public ArrayList<PushMessage> getMessageList() {
		// Never null: an empty list when the line has no "messageList".
		return messageList;
	}

	public Serializable getData() {
		return data;
	}

	public Serializable getExtraData() {
		return extraData;
	}

	public void setRawData(String rawData) {
		this.rawData = rawData;
	}
}
