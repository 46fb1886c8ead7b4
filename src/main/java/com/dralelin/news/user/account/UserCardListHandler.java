/*
 * Parses a text response into a DynamicResult, fills in each item's user subscription channel from
 * a ChannelDao, and reports the result to the listener. The ChannelDao is kept in the owning
 * UserApi's helper field and is created here on first need, so it persists on the owner across
 * responses. A successful result is sent as 18 or 1 depending on notifyDetail; an unsuccessful
 * result or an HTTP failure is sent as 5.
 */
package com.dralelin.news.user.account;

import android.content.Context;
import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.model.DynamicResult;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.request.ResultCallback;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

class UserCardListHandler extends ab {
	
	final UserApi owner;
	
	final Context context;
	
	final boolean notifyDetail;
	
	final ResultCallback listener;
	
	UserCardListHandler(UserApi owner, Looper looper, Context context, boolean notifyDetail, 
			ResultCallback listener) {
		super(looper);
		this.owner = owner;
		this.context = context;
		this.notifyDetail = notifyDetail;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			DynamicResult result = DynamicResult.parseDynamicResult(response);
			
			if(result.isSuccess()){
				List<MessageItem> dynamicData =result.getDynamicData();
				if(null!=dynamicData){
					for(MessageItem messageItem : dynamicData){
						UserInfo2 userInfo =messageItem.getUserInfo();
						if(null!=userInfo){
							// The helper is created with this handler's context, and only when a
							// user info actually needs a channel.
							if(owner.helper==null){
								owner.helper = new ChannelDao(context);
							}
							// Each user info gets an immutable one-element list holding the
							// channel looked up by its channel type, replacing any earlier list.
							userInfo.setSubscribeChannels(java.util.Collections.singletonList(owner.helper.getChannel(userInfo.getChannelType())));
						}
					}
				}
				
			
				if (notifyDetail) {
					listener.onResult(18, result);
				} else {
					listener.onResult(1, result);
				}
			}else{
				listener.onResult(5, result);
			}
			
		} catch (JSONException e) {
			// A JSON error on the success path is only printed, with no callback.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		try {
			DynamicResult result = DynamicResult.parseDynamicResult(response);
			listener.onResult(5, result);
		} catch (JSONException e) {
			// On failure the listener always receives 5, with an empty DynamicResult when the
			// error body cannot be parsed.
			e.printStackTrace();
			listener.onResult(5, new DynamicResult());
		}
	}

}
