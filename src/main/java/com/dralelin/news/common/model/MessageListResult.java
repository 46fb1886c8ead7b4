/*
 * Turns a JSON response string into a result. The value under NetworkUtils2's result key decides
 * requestOk. Only a successful response whose state is true has its message list, sender info and
 * infoId read. A failed response keeps just errorCode, and failMessage always holds its default
 * text.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;
import java.util.List;

import com.dralelin.news.common.util.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListResult implements Serializable {
    private boolean requestOk = false;
    private boolean state;
    private String errorCode;
    private String failMessage = "操作失败";
    private String infoId;
    private List messages;
    private UserInfo userInfo;
    public MessageListResult() {
        super();
    }

    /**
     * Throws JSONException when the string is not a JSON object or lacks the result key. Example:
     * a success code with state false gives requestOk true, state false, and null messages,
     * userInfo and infoId.
     */
    public static MessageListResult parseResponse(String json) throws JSONException {
        MessageListResult result = new MessageListResult();

        JSONObject jsonObject = new JSONObject(json);
        String requestResult = jsonObject.getString(NetworkUtils2.getResultKey());

        if (NetworkUtils2.getSuccessCode().equals(requestResult)) {
            result.setRequestOk(true);
            boolean state = jsonObject.optBoolean("state");
            result.setState(state);
            if (state){
                if (jsonObject.has("messageList")){
                    JSONArray jsonArray = jsonObject.getJSONArray("messageList");
                    // parseJsonArray returns null for an empty array or a parse failure, so
                    // messages can be null even when messageList exists.
                    result.setMessages(ChatMessage.parseJsonArray(jsonArray));
                }
                // optJSONObject gives null when fUserInfo is absent or not an object, and userInfo
                // then stays null.
                JSONObject jsonUserInfo = jsonObject.optJSONObject("fUserInfo");
                if (jsonUserInfo != null){
                    UserInfo userInfo = UserInfo.fromJson(jsonUserInfo);
                    result.setUserInfo(userInfo);
                }

                JSONObject jsonMsgInfo = jsonObject.optJSONObject("msgInfo");
                if (jsonMsgInfo != null){
                    // optString gives an empty string when msgInfo has no infoId.
                    result.setInfoId(jsonMsgInfo.optString("infoId"));
                }
            }
        } else {
            result.setRequestOk(false);
            // optString gives an empty string when errorCode is missing.
            result.setErrorCode(jsonObject.optString("errorCode"));
        }

        return result;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setMessages(List messages) {
        this.messages = messages;
    }

    public void setRequestOk(boolean requestOk) {
        this.requestOk = requestOk;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List getMessages() {
        return messages;
    }

    public boolean isRequestOk() {
        return requestOk;
    }

    public String getFailMessage() {
        return failMessage;
    }
}
