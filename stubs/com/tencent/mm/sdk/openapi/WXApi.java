/*
 * Stand-in for the WeChat SDK's IWXAPI implementation (com.tencent.mm.sdk.openapi, not served). No
 * WeChat app is reached: a sign-in request (SendAuth.Req) is granted at once, and the answer comes back
 * the way WeChat delivers it, by starting the app's own <package>.wxapi.WXEntryActivity with the
 * answer in its extras; its code is derived from the platform name and the request's state.
 * handleIntent reads such an answer back and hands it to the handler's onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class WXApi implements IWXAPI {
	private final Context context;
	private String appId;

	WXApi(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		this.appId = appId;
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras == null || extras.getInt("_wxapi_command_type", 0) != SendAuth.COMMAND_SENDAUTH
				|| !extras.containsKey("_wxapi_sendauth_resp_token")) {
			return false;
		}
		handler.onResp(new SendAuth.Resp(extras));
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (!(req instanceof SendAuth.Req) || context == null) {
			return false;
		}
		SendAuth.Req auth = (SendAuth.Req) req;
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = 0;
		resp.transaction = auth.transaction;
		resp.state = auth.state;
		resp.token = "wechat_code_" + (auth.state == null ? "" : auth.state);
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		String pkg = context.getPackageName();
		Intent intent = new Intent();
		intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
		intent.putExtras(extras);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
