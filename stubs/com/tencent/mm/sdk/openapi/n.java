/*
 * Stand-in for WXAPIFactory of the WeChat SDK (com.tencent.mm.sdk.openapi, not served) under the
 * obfuscated name the app calls (n): a(context, appId) is createWXAPI.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class n {

	/** createWXAPI(context, appId) */
	public static IWXAPI a(Context context, String appId) {
		return WXAPIFactory.createWXAPI(context, appId, false);
	}
}
