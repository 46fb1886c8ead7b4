/*
 * Routes Message.what codes to the matching WXEntryActivity callback, casting msg.obj to the type
 * each callback takes. The activity is held through a weak reference, so queued messages don't
 * keep it alive, and messages that arrive after it is collected are dropped.
 */
package com.dralelin.news.wxapi;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.LoginResult3;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.model.WxToken;
import com.dralelin.news.common.model.WxUserInfo;

import java.lang.ref.WeakReference;

class WxEntryHandler extends Handler{
	
	/**
	 * Weak, so the handler doesn't keep a destroyed activity in memory.
	 */
	private final WeakReference activityRef;
	
	public WxEntryHandler(WXEntryActivity activity){
		this.activityRef = new WeakReference<WXEntryActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		if( activityRef.get() == null ){
			return;
		}
		WXEntryActivity activity = (WXEntryActivity) activityRef.get();
		switch (msg.what) {
		case 9:// 登陆返回
			activity.onLoginSuccess((UserLoginResult) msg.obj);
			break;
		case 241:// 微信登陆
			activity.onAuthResult((WxUserInfo) msg.obj); 
			break;
		case 240:// 微信获取用户信息
			activity.onUserUpdate((WxToken)msg.obj);
			break;
		case 1:// 关注列表数据回填
			activity.onListLoaded((LoginResult3) msg.obj);
			break;
		// Codes 5, 14 and 17 all go to onLoginFailed; any code not listed is ignored.
		case 5 :
		case 14 :
		case 17 : 
			activity.onLoginFailed();
			break;
		default:
			break;
		}
	}
}
