/*
 * Stand-in for WXAPIFactory of the WeChat SDK (com.tencent.mm.sdk.openapi, not served): gives the
 * stand-in IWXAPI (see WXApi).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(context, appId);
	}
}
