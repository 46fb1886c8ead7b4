/*
 * Stand-in for BaseReq of the WeChat SDK (com.tencent.mm.sdk.openapi, not served): a request the app
 * sends to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("_wxapi_command_type", getType());
		bundle.putString("_wxapi_basereq_transaction", transaction);
	}
}
