/*
 * Serializable wrapper that carries a ChatActivity reference and a label string; the label has a
 * setter but no getter.
 */
package com.dralelin.news.common.model;

import com.dralelin.news.user.ui.ChatActivity;

import java.io.Serializable;

public class ChatActivityHolder implements Serializable {
	
	
	private ChatActivity activity;
	public ChatActivity getActivity() {
		return activity;
	}
	public void setActivity(ChatActivity activity) {
		this.activity = activity;
	}
	public void setLabel(String channelName) {
		this.label = channelName;
	}

	private String label;
	 
	
	
}
