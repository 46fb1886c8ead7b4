/*
 * Collects a note comment's fields through setters and packs all four into one JSON string. That
 * string is stored under commentJson in a new u object, with no other entries. An empty
 * parentCommentId becomes "-1" and is written back to the field, so a comment without a parent
 * still carries that key.
 */
package com.dralelin.news.bean;

import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.news.common.util.Logger;

import java.io.Serializable;

import org.json.JSONObject;

public class NoteCommentRequest implements Serializable {

	private String noteId;
	private String userId;			//评论者Id
	private String commentContent;
	private String parentCommentId;

	public u toRequestParams() {
		u params = new u();
		JSONObject json = new JSONObject();

		if (TextUtils.isEmpty(parentCommentId)) {
			parentCommentId = "-1";
		}

		try {
			json.put("noteId" , noteId );
			json.put("userId" , userId );
			json.put("commentContent" , commentContent );
			json.put("parentCommentId" , parentCommentId );

		} catch (Exception e) {
			// A failure is only logged, and whatever keys were put before it are still sent.
			Logger.logException(e);
		}
		params.put("commentJson", json.toString());
		return params;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setParentCommentId(String parentCommentId) {
		this.parentCommentId = parentCommentId;
	}

}
