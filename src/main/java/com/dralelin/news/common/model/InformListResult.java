package com.dralelin.news.common.model;

import com.dralelin.news.common.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class InformListResult {

	private boolean success = false;
    private boolean state;
    private String errorMsg; // 错误信息

    private String msg;
    
    private int unReadTotalNum;// 未读总数
	
	private boolean hasNextPage;//是否还有更多数据
	
	/**
	 * List of this result. It is set only when a successful response has "infoData", and stays
	 * null otherwise.
	 */
	private List infoList;
	public InformListResult(){}
	/**
	 * source must be JSON text. There is no empty check, so null or "" throws JSONException.
	 */
	public static InformListResult parse(String source) throws JSONException {
		InformListResult out = new InformListResult();

		JSONObject json = new JSONObject(source);

		//首先做最基本的校验, 检查结果是否成功
		String ret = json.getString(NetworkUtils2.getResultKey());
		if (NetworkUtils2.getSuccessValue().equals(ret)) {
			out.setSuccess(true);
		} else {
			// 请求失败
			out.setSuccess(false);
			// Here "errorMsg" is optional. The failure path returns before infoList is touched.
			if(json.has("errorMsg")) {
				out.setErrorMsg(json.optString("errorMsg"));
			}
			return out;
		}
		if(json.has("state"))
			out.setState(json.optBoolean("state"));
		if(json.has("errorMsg"))
			out.setErrorMsg(json.optString("errorMsg"));
		if(json.has("hasNextPage"))
			out.setHasNextPage(json.optBoolean("hasNextPage"));
		if(json.has("infoData")) {
			JSONArray infoArray = json.optJSONArray("infoData");
			out.infoList = new ArrayList(infoArray.length());
			for (int i = 0; i < infoArray.length(); i++) {

				MessageItem messageItem = new MessageItem(infoArray.optJSONObject(i));
				out.infoList.add(messageItem);
			}
		}
		// Defaults to 0 when the key is absent.
		out.unReadTotalNum = json.optInt("unReadTotalNum");
		return out;
	}

	public void setErrorMsg(String errorMsg){
		this.errorMsg=errorMsg;
	}
	public void setHasNextPage(boolean hasNextPage){
        this.hasNextPage=hasNextPage;
    }
	public boolean isHasNextPage(){
        return hasNextPage;
    }

	public void setSuccess(boolean success){
		this.success=success;
	}

    public boolean isSuccess(){
		return success;
	}

    public String getMsg() {
        return msg;
    }
    
    public void setState(boolean state) {
        this.state = state;
    }

	public List getInfoList() {
		return infoList;
	}

	public int getUnReadTotalNum() {
		return unReadTotalNum;
	}


    // The forms in which other classes call the members above.

    public List getList() {
        return getInfoList();
    }

    public String getMessage() {
        return getMsg();
    }

    public int getUnreadCount() {
        return getUnReadTotalNum();
    }

    public boolean hasMore() {
        return isHasNextPage();
    }
}
