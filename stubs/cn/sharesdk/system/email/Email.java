/*
 * Stand-in for the Email platform of ShareSDK (cn.sharesdk.system.email, not served): sharing by e-mail;
 * sign-in and share work as in cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.system.email;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
	public static final String NAME = "Email";

	public Email(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
