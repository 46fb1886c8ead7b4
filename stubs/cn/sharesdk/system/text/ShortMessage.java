/*
 * Stand-in for the ShortMessage platform of ShareSDK (cn.sharesdk.system.text, not served): sharing by text message;
 * sign-in and share work as in cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.system.text;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
	public static final String NAME = "ShortMessage";

	public ShortMessage(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
