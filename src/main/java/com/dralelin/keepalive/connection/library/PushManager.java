/*
 * Wraps KeepAliveConnection for DralelinPushService: startConnection opens a poll, registerDevice
 * signs the device in and logout ends the session. Sign-in sends cid, aid and an optional user id
 * together with a sign value, which is PasswordEncoder.encode applied to PushUtils.buildSign over
 * those same fields. The session returned reaches the service through SignInResponseHandler.
 */
package com.dralelin.keepalive.connection.library;

import android.content.Context;
import android.text.TextUtils;

import com.b.a.a.u;
import com.dralelin.keepalive.connection.library.model.SessionEvent;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.NewsDao;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.PasswordEncoder;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.account.UserSession;

import java.util.HashMap;
import java.util.Map;

/** 推送管理.这里面包含签到请求和长连接 */
public class PushManager {
	private Context context;
	
	private KeepAliveConnection connection = KeepAliveConnection.getInstance();
	
	public PushManager(Context context) {
		this.context = context;
	}
	
	/** 1。连接 配置相关信息 */
	public Thread startConnection(String sessionid, String userid) {
		return connection.startPolling(context, sessionid, userid);
	}
	
	/** 2。开启推送服务的时候就注册了 */
	public void registerDevice() {
		String cid = PushUtils.generateCid(context);
		Logger.checkStorage("=====aid======" + PushUtils.getMetaData(context, "aid"));
		// pm holds only the fields covered by the signature, and user_id is added only when a user
		// id is present, matching the fields actually sent. Example: aid A, cid C and no user give
		// the buildSign input "aidAcidC" followed by the secret key.
		Map<String, String> pm = new HashMap<String, String>();
		pm.put("aid", PushUtils.getMetaData(context, "aid"));
		pm.put("cid", cid);
		String user_id = UserSession.getUserId(NewsApplication.getInstance());
		if (!TextUtils.isEmpty(user_id)) {
			pm.put("user_id", user_id);
		}
		Map<String, String> participants = new HashMap<String, String>();
		participants.put("sign", PasswordEncoder.encode(PushUtils.buildSign(context, pm)));
		participants.put("cid", cid);
		participants.put("aid", PushUtils.getMetaData(context, "aid"));
		Logger.checkStorage("===========keepaliveconnection_userid=========" + user_id + "====");
		if (!TextUtils.isEmpty(user_id)) {
			participants.put("user_id", user_id);
		}
		u p = toParams(participants);
		connection.signIn(context, p);
	}
	
	public void logout() {
		// Reads the session id from NewsDao but the user id from SettingsPrefs, whereas
		// registerDevice uses UserSession. The reply is ignored by LogoutResponseHandler.
		SessionEvent se = new NewsDao(context).loadSession();
		Map<String, String> participants = new HashMap<String, String>();
		participants.put("session_id", se.getSessionId());
		participants.put("user_id", SettingsPrefs.getUserId(context));
		participants.put("aid", PushUtils.getMetaData(context, "aid"));
		u p = toParams(participants);
		connection.logout(context, p);
	}

	/**
	 * Copies every map entry into a new u, in the HashMap's iteration order.
	 */
	private static u toParams(Map<String, String> participants) {
		u p = new u();
		for (Map.Entry<String, String> entry : participants.entrySet()) {
			p.put(entry.getKey(), entry.getValue());
		}
		return p;
	}
}
