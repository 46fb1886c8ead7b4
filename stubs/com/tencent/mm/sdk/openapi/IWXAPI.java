/*
 * Stand-in for IWXAPI of the WeChat SDK (com.tencent.mm.sdk.openapi, not served). a(appId) is
 * registerApp under the obfuscated name the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	/** registerApp(appId) */
	boolean a(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);
}
