/*
 * Turns the "payload" object of a push into the screen type, the article ids and the channel.
 */
package com.dralelin.keepalive.connection.library.event;

import com.dralelin.news.common.model.ChannelInfo;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * What a tapped news push opens: the type picks the screen (1 article, 2 gallery, 5 campaign), the
 * ids and the channel name the article.
 */
public class PushPayload implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String newsId;
	private String originalNewsId;
	private ChannelInfo channel;

	public static PushPayload parse(JSONObject json) {
		PushPayload payload = new PushPayload();
		// A null object leaves type 0 and the ids and channel null. Otherwise missing ids become
		// empty strings, and the channel is always created even without a "channel" key.
		if (json != null) {
			payload.type = json.optInt("type");
			payload.newsId = json.optString("newsId");
			payload.originalNewsId = json.optString("originalNewsId");
			payload.channel = new ChannelInfo();
			JSONObject channelJson = json.optJSONObject("channel");
			if (channelJson != null) {
				payload.channel.readFromJson(channelJson);
			}
		}
		return payload;
	}

	public int getType() {
		return type;
	}

	public String getNewsId() {
		return newsId;
	}

	public String getOriginalNewsId() {
		return originalNewsId;
	}

	public ChannelInfo getChannel() {
		return channel;
	}
}
