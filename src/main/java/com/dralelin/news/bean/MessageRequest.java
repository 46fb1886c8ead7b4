/*
 * Holds a message's content, sender id and receiver id, set through setters, and copies all three
 * into a new u object under content, receiveUserId and userId on each toRequestParams call.
 */
package com.dralelin.news.bean;

import com.b.a.a.u;

import java.io.Serializable;

public class MessageRequest implements Serializable {
	
	private String content;
	private String userId;
	private String receiveUserId;
	
	public MessageRequest() {
		super();
	}
	
	public u toRequestParams() {
		
		u params = new u();
		params.put("content", content);
		params.put("receiveUserId", receiveUserId);
		params.put("userId", userId);
		
		return params;
	}
	
	public void setContent( String content ){
		this.content = content;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}
}
