/*
 * Stand-in for the QZone platform of ShareSDK (cn.sharesdk.tencent.qzone, not served): QQ zone;
 * sign-in and share work as in cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = "QZone";

	public QZone(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
