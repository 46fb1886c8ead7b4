/*
 * Flat holder for one message-list entry, filled by fromJson through optString and optInt, so
 * missing keys become empty strings or 0 instead of errors. messageType is not read from JSON and
 * stays 4 unless other code assigns it.
 */
package com.dralelin.news.common.model;

import org.json.JSONObject;

public class MessageInfo {

    public String infoId;
    public String content;
    public String userId;
    public String nickName;
    public String headUrl;
    public String channelType;
    public int unReadNum;
    public int userType;
    public String publishTime;

    // 消息类型
    public int messageType = 4;

    public static MessageInfo fromJson(JSONObject jsonOrigin) {
        MessageInfo messageInfo = new MessageInfo();
        // A null input returns null, and the instance built above is discarded.
        if (jsonOrigin == null) return null;
        try {
            messageInfo.infoId = jsonOrigin.optString("infoId");
            messageInfo.content = jsonOrigin.optString("content");
            messageInfo.userId = jsonOrigin.optString("userId");
            messageInfo.nickName = jsonOrigin.optString("nickName");
            messageInfo.headUrl = jsonOrigin.optString("headUrl");
            messageInfo.channelType = jsonOrigin.optString("channelType");
            messageInfo.unReadNum = jsonOrigin.optInt("unReadNum");
            messageInfo.userType = jsonOrigin.optInt("userType");
            messageInfo.publishTime = jsonOrigin.optString("publishTime");


        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageInfo;
    }
}
