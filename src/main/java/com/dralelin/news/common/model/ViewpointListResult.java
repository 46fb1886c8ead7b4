/*
 * Parses a viewpoint-list response: the status field named by NetworkUtils2 decides success, and
 * on success the optional state, errorMsg, hasNextPage and viewpointData keys are copied. The
 * parsed MessageItem list lives in a static field, not in the returned object.
 */
package com.dralelin.news.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dralelin.news.common.util.NetworkUtils2;

public class ViewpointListResult {

	/**
	 * Static and shared by every instance. Each successful parse that carries viewpointData
	 * replaces it, and any other parse leaves the previous list in place, so it belongs to the
	 * most recent parse that set it.
	 */
	private static List viewpointList;
	private String errorMsg = "获取失败";
	private boolean hasNextPage;
	private boolean success=false;
	private boolean state;

	public static ViewpointListResult parseViewpointResult(String json) throws JSONException{
		
		ViewpointListResult vpr= new ViewpointListResult();
		JSONObject jsonObject = new JSONObject(json);
		String msg = jsonObject.getString(NetworkUtils2.getStatusKey());
		if (NetworkUtils2.getSuccessValue().equals(msg)) {
			vpr.setSuccess(true);
			if(jsonObject.has("state")){
				vpr.setState(jsonObject.optBoolean("state"));
			}
			if(jsonObject.has("errorMsg")){
				vpr.setErrorMsg(jsonObject.optString("errorMsg"));
			}
			if(jsonObject.has("hasNextPage")){
				vpr.setHasNextPage(jsonObject.optBoolean("hasNextPage"));
			}
			if(jsonObject.has("viewpointData")){
				JSONArray iP=jsonObject.optJSONArray("viewpointData");
				viewpointList=new ArrayList(iP.length());
				for(int i=0;i<iP.length();i++){
					MessageItem messageItem = new MessageItem(iP.optJSONObject(i));
					viewpointList.add(messageItem);
				}
			}
		}else{
			// The failure branch ignores the response errorMsg and keeps the default text.
			vpr.setSuccess(false);
		}
		
		return vpr;
	}
	
	public static List getViewpointList() {
		return viewpointList;
	}
	
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}
	
	public void setSuccess(boolean success){
		this.success = success;
	}
	
	public boolean isSuccess(){
		return success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
