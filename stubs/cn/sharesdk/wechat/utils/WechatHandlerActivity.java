/*
 * Stand-in for WechatHandlerActivity of ShareSDK's WeChat support (cn.sharesdk.wechat.utils, not
 * served): the base of the activity WeChat starts in the app (wxapi.WXEntryActivity); the two message
 * hooks do nothing unless overridden.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
