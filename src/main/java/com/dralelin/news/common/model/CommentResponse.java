/*
 * Parses a comment-list response: on the success message it fills paging, the Comment2 list,
 * optional news info and a single extra value; on any other message it only marks failure.
 * extraData is one slot fed by two keys, so when both oriComment and scoreTotal are present the
 * scoreTotal integer replaces the oriComment string, and readers must check the object's type.
 */
package com.dralelin.news.common.model;

import com.dralelin.news.common.util.NetworkUtils2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentResponse implements Serializable{
	private boolean success = false;
	/**
	 * parseResponse never replaces this, so failed responses keep this default message.
	 */
	private String errorMsg = "操作失败";
	private boolean hasNextPage = false;
	private Object comments;
	private boolean pending=false;
	private boolean deleted=false;

    private Object extraData;

    private Object newsInfo;

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public static CommentResponse parseResponse(String jsonString) throws JSONException{
		CommentResponse response = new CommentResponse();
		JSONObject jsonObject = new JSONObject(jsonString);
		String msg = jsonObject.getString(NetworkUtils2.getMsgKey());
		if (NetworkUtils2.getSuccessMsg().equals(msg)) {
			response.setSuccess(true);
			if(jsonObject.has("hasNextPage")){
				response.setHasNextPage(jsonObject.getBoolean("hasNextPage"));
			}
			if(jsonObject.has("comments")){
                // Comment2.parseList gives null for an empty array or a parse failure; comments
                // also stays null when the key is absent.
                response.setComments(Comment2.parseList(jsonObject.getJSONArray("comments")));
            }

            // isNull is true both for a missing key and for JSON null, so either case skips the
            // field.
            if(!jsonObject.isNull("oriComment")){
                String oriComment = jsonObject.getString("oriComment");
                response.setExtraData(oriComment);
            }
            if (!jsonObject.isNull("newsInfo")){
                NewsItem item=new NewsItem();
                item.updateFromJson(jsonObject.getJSONObject("newsInfo"));
                response.setNewsInfo(item);
            }
            if(!jsonObject.isNull("scoreTotal")){
                response.setExtraData(jsonObject.getInt("scoreTotal"));
            }
		} else {
			response.setSuccess(false);
		}
		return response;
	}

    public void setComments(Object comments){
		this.comments = comments;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public Object getComments() {
		return comments;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

    public void setNewsInfo(Object newsInfo) {
        this.newsInfo = newsInfo;
    }
}
