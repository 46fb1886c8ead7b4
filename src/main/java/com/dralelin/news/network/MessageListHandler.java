/*
 * Handles a paged message list. A success body fills a MessageListEvent with the "hasNextPage"
 * flag, the unread total and the parsed "messageList" array. A missing list posts an event built
 * from "isNull", and a non-success msg or a failed request posts one built from an error string.
 * Subscribers therefore separate outcomes by the event's contents.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.common.event.MessageListEvent;
import com.dralelin.news.common.util.NetworkUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Turns a message list response into a MessageListEvent and hands it to EventBus.getDefault().post. Every outcome
 * except a parse error does this.
 */
class MessageListHandler extends ab {
    final NewsApi owner;
    final Context context;

    MessageListHandler(NewsApi relatedNewsApi, Looper looper, Context context) {
        super(looper);
        this.owner = relatedNewsApi;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            if ("success".equals(jsonObject.optString("msg"))) {

                MessageListEvent messageList=new MessageListEvent();
                messageList.hasNextPage=jsonObject.optBoolean("hasNextPage");
                // unReadTotalNum is read with optString, unlike the optInt reads in the comment
                // handlers, so a missing key gives an empty string and not 0.
                messageList.unReadTotal=jsonObject.optString("unReadTotalNum");
                if(jsonObject.has("messageList")){
                    messageList.messages=MessageListEvent.parseMessages(jsonObject.getJSONArray("messageList"));
                    EventBus.getDefault().post(messageList);
                }else {
                    EventBus.getDefault().post(new MessageListEvent("isNull"));
                }
            }else {
                EventBus.getDefault().post(new MessageListEvent(context.getString(R.string.network_exception_message)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        String error2;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            error2 = context.getString(R.string.net_err);
        } else {
            // While the network is up, the server's response body becomes the event's text
            // unchanged.
            error2 = responseBody;
        }
        EventBus.getDefault().post(new MessageListEvent(error2));
    }
}
