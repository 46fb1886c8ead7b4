/*
 * Stand-in for the WechatMoments platform of ShareSDK (cn.sharesdk.wechat.moments, not served): WeChat moments;
 * sign-in and share work as in cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
	public static final String NAME = "WechatMoments";

	public WechatMoments(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
