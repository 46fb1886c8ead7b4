/*
 * Stand-in for IWXAPIEventHandler of the WeChat SDK (com.tencent.mm.sdk.openapi, not served): receives
 * what IWXAPI.handleIntent finds in an intent from WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
