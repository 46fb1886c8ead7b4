/*
 * Wraps the pushed "value" string from a line's "extraData" object.
 */
package com.dralelin.keepalive.connection.library.event;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Pushed change of the user's value (the points shown in the user panel), carried as the
 * message's extra data.
 */
public class UserInfoChangedEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	public static UserInfoChangedEvent parse(JSONObject json) {
		UserInfoChangedEvent event = new UserInfoChangedEvent();
		// A missing key gives an empty string.
		event.setValue(json.optString("value"));
		return event;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
