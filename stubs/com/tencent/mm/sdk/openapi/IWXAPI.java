/*
 * Stand-in for IWXAPI of the WeChat SDK (com.tencent.mm.sdk.openapi, not served).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);
}
