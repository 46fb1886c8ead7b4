/*
 * Stand-in for PlatformDb of ShareSDK (cn.sharesdk.framework, not served): the signed-in account of one
 * platform, kept in the app's SharedPreferences (one file per platform), so that every Platform object
 * of that name sees it until removeAccount.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	static final String KEY_USER_ID = "userID";
	static final String KEY_USER_NAME = "nickname";
	static final String KEY_USER_ICON = "icon";

	private final String platformName;
	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		this.platformName = platformName;
		this.prefs = context.getApplicationContext()
				.getSharedPreferences("cn_sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String get(String key) {
		return prefs.getString(key, null);
	}

	public String getUserId() {
		return get(KEY_USER_ID);
	}

	public String getUserName() {
		return get(KEY_USER_NAME);
	}

	public String getUserIcon() {
		return get(KEY_USER_ICON);
	}

	/** The name of the platform this account belongs to. */
	public String getPlatformNname() {
		return platformName;
	}

	void removeAccount() {
		prefs.edit().clear().commit();
	}
}
