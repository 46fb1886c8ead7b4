/*
 * Holds the session from the sign-in reply. Its setters let a stored session be rebuilt.
 */
package com.dralelin.keepalive.connection.library.model;

import org.json.JSONObject;

/**
 * The keep-alive session from the sign-in reply ("session_id", the base "url" to poll and
 * "keepAlive", whether the sign-in succeeded). Stored in NewsDao's session_table.
 */
public class SessionEvent {

	private boolean keepAlive;
	private String sessionId;
	private String url;

	/**
	 * A reply that is not a JSON object gives a session that is not signed in.
	 */
	public static SessionEvent parse(String responseString) {
		// On text that is not JSON, the id and url stay null and keepAlive stays false, so
		// isSignedIn is false. Missing keys in valid JSON give empty strings and false.
		SessionEvent sessionEvent = new SessionEvent();
		try {
			JSONObject json = new JSONObject(responseString);
			sessionEvent.sessionId = json.optString("session_id");
			sessionEvent.url = json.optString("url");
			sessionEvent.keepAlive = json.optBoolean("keepAlive");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sessionEvent;
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	/** Signed in: the server keeps the session alive. */
	public boolean isSignedIn() {
		// Reads the same field as isKeepAlive, so setKeepAlive changes both.
		return keepAlive;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** The base URL the poll request is built on. */
	public String getServerUrl() {
		// Reads the same field as getUrl, so setUrl changes both.
		return url;
	}
}
