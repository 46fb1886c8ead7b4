/*
 * Handler that sends chat replies to ChatActivity by message code: 204 load result, 205 resend
 * result, 206 send error, and 14 load error. Other codes are ignored. It holds the activity only
 * through a weak reference, so a message that arrives after the activity has been collected is
 * dropped.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 接受消息的Handler
 */
class ChatMessageHandler extends Handler {
    private final WeakReference activityRef;

    public ChatMessageHandler(final ChatActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
	public void handleMessage(Message msg) {
    	if(activityRef.get() != null){
    		ChatActivity chatActivity = (ChatActivity)activityRef.get();
    		switch(msg.what) {
    		case 204:
    			chatActivity.onLoadResult(msg);
    			break;
    		case 206:
    			chatActivity.onSendError(msg);
    			break;
    		case 205:
    			chatActivity.onResendResult(msg);
    			break;
    		case 14:
    			chatActivity.onLoadError(msg);
    			break;
    		default:
    			break;
    		}
    	}
    }
}
