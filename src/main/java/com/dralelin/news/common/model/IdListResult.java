/*
 * Holds the outcome of a request whose response is judged only by its status field. parseResult
 * never fills ids, which stays null unless setIds is called.
 */
package com.dralelin.news.common.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.dralelin.news.common.util.NetworkUtils2;

public class IdListResult {
	private boolean success=false;
	private String message = "请求失败";
	private int[] ids;
	
	public IdListResult(){
	}
	
	public IdListResult(String message){
		this.message = message;
	}
	
	public static IdListResult parseResult(String content) throws JSONException{
		IdListResult result= new IdListResult();
		// Empty or null content skips parsing and returns success false with the default message.
		if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = new JSONObject(content);
            String msg = jsonObject.getString(NetworkUtils2.getStatusKey());
            if (NetworkUtils2.getSuccessValue().equals(msg)) {
				result.setSuccess(true);
            } else {
            	result.setSuccess(false);
            	// getString throws JSONException when a failed response has no errorMsg.
            	result.setMessage(jsonObject.getString("errorMsg"));
            }
        }
		
		return result;
	}

    public void setMessage(String message){
		this.message = message;
	}
	
	public void setSuccess(boolean success){
		this.success = success;
	}
	
	public void setIds(int[] ids) {
        this.ids = ids;
    }
	
	public boolean isSuccess(){
		return success;
	}

    public String getMessage() {
        return message;
    }
	
	public int[] getIds(){
		return ids;
	}
}
