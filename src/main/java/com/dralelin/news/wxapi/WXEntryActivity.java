/*
 * Handles WeChat callbacks as a WechatHandlerActivity: on creation it wraps its launching intent
 * in a ShareIntent event, posts it on the default EventBus and finishes. Login results travel
 * through WxEntryHandler messages to the public on* methods here. A token leads to a user info
 * request, user info with a union id leads to a login call, and a successful login sends two
 * broadcasts, closes LoginActivity through ActivityStack and finishes this activity. The handler
 * and UserRequester are made fresh for each instance.
 */
package com.dralelin.news.wxapi;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.event.ShareIntent;
import com.dralelin.news.common.model.LoginResult3;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.model.WxToken;
import com.dralelin.news.common.model.WxUserInfo;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.ui.LoginActivity;

import java.util.List;

public class WXEntryActivity extends WechatHandlerActivity{

	/**
	 * Declared before userManager so that its initializer gets a non-null handler.
	 */
	private Handler messageHandler = new WxEntryHandler(this);
	private UserRequester userManager = new UserRequester(this, messageHandler);
	

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		super.onGetMessageFromWXReq(msg);
		Toast.makeText(this, "from wc", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		super.onShowMessageFromWXReq(msg);
		Toast.makeText(this, "from wc----", Toast.LENGTH_SHORT).show();
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println("chc----onNewIntent");
		// Replaces the stored intent so later getIntent calls return the newest intent, not the
		// one that started the activity.
		setIntent(intent);
	}

	/**
	 * 请求失败
	 */
	public void onLoginFailed(){
		ToastHelper.showHudToast(getApplicationContext(), Toast.LENGTH_SHORT, "登陆失败");
		finish();
	}
	
	/**
	 * 获取授权成功，执行登陆
	 * @param userInfo 微信用户信息
	 */
	public void onAuthResult(WxUserInfo userInfo){
		// With an empty union id no login is sent and the activity is not finished here.
		if( !TextUtils.isEmpty(userInfo.getUnionId())){
    		userManager.login(3, "", "", 3, userInfo.getUnionId(), userInfo.getNickname(), userInfo.getHeadImgUrl());

		}
	}
	
	/**
	 * 获取用户信息，解析用户Id
	 * @param token 微信token
	 */
	public void onUserUpdate(WxToken token){
		userManager.getWechatUserInfo(token.getAccessToken(), token.getOpenId());
	}
	
	public void onLoginSuccess(UserLoginResult result){
		ToastHelper.showHudToast(getApplicationContext(), Toast.LENGTH_SHORT, "登录成功");
    	
    	// 发送广播
    	sendBroadcast(new Intent("com.dralelin.news.subscribe.change.action"));
		sendBroadcast(new Intent("com.dralelin.news.news.ui.setingActivity.outlogin"));
    	
    	// 关闭登陆界面
    	Activity activity = ActivityStack.getInstance().findActivityByClassName(LoginActivity.class.getSimpleName());
    	ActivityStack.getInstance().finishActivity(activity);
    	
    	finish();
    	
	}
	
	public void onListLoaded(LoginResult3 result) {
		// The cast assumes the result data is a UserInfo2; anything else throws
		// ClassCastException.
		UserInfo2 user = (UserInfo2) result.getData();
		// 合并新的关注
		List subList = UserSession.mergeSubscriptions(this.getApplication(),
				user.getSubscribeChannels());
		// Sends the merged subscription list with empty strings for the other two arguments.
		userManager.updateUserInfo("", subList, "");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ShareIntent event = new ShareIntent();
		event.setIntent(getIntent());
		
		// Subscribers get the launching intent; the activity finishes right after posting and
		// shows no screen of its own.
		EventBus.getDefault().post(event);
		
		finish();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().finishActivity(this);
		
	}
}
