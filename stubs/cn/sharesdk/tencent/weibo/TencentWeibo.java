/*
 * Stand-in for the TencentWeibo platform of ShareSDK (cn.sharesdk.tencent.weibo, not served): Tencent Weibo;
 * sign-in and share work as in cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.tencent.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {
	public static final String NAME = "TencentWeibo";

	public TencentWeibo(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
