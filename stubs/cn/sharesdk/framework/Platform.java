/*
 * Stand-in for Platform of ShareSDK (cn.sharesdk.framework, not served). No outside service is
 * reached: showUser signs the app in on this platform with an account named after the platform (its
 * ids are derived from the platform name, kept in PlatformDb) and reports it to the listener's
 * onComplete with ACTION_USER_INFOR; share checks the ShareParams and ends in onComplete (ACTION_SHARE)
 * or, with nothing to share, in onError. Listeners are called on the main thread, after the call that
 * started the action has returned. isValid() tells whether the platform is signed in; removeAccount
 * signs it out.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final Context context;
	private PlatformDb db;
	private PlatformActionListener listener;
	private boolean ssoDisabled;

	public Platform(Context context) {
		this.context = context.getApplicationContext();
	}

	public abstract String getName();

	public PlatformDb getDb() {
		if (db == null) {
			db = new PlatformDb(context, getName());
		}
		return db;
	}

	/** Whether the app is signed in on this platform. */
	public boolean isValid() {
		return !TextUtils.isEmpty(getDb().getUserId());
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Whether single sign-on through the platform's own app is turned off (kept as given). */
	public void SSOSetting(boolean disabled) {
		// Nothing in this stub reads the flag, so sign-in is the same either way; in ShareSDK,
		// true makes authorization go through a web page instead of the platform's own app.
		this.ssoDisabled = disabled;
	}

	/**
	 * Signs in (when not yet signed in) and reports the account: res holds "id", "nickname" and
	 * "icon". The account asked for is always the signed-in one.
	 */
	public void showUser(String account) {
		// The account argument is never read; ShareSDK's showUser fetches the named account's data
		// from the platform and takes null for the signed-in account.
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				PlatformDb db = getDb();
				if (!isValid()) {
					String id = getName().toLowerCase(Locale.US);
					db.put(PlatformDb.KEY_USER_ID, id + "_uid");
					db.put(PlatformDb.KEY_USER_NAME, id + "_user");
					db.put(PlatformDb.KEY_USER_ICON, "");
				}
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", db.getUserId());
				res.put("nickname", db.getUserName());
				res.put("icon", db.getUserIcon());
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
				}
			}
		});
	}

	/** Signs out: the kept account is dropped. */
	public void removeAccount() {
		getDb().removeAccount();
	}

	/** Shares what params hold; res of onComplete holds the shared values. */
	public void share(final ShareParams params) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (params == null || params.isEmpty()) {
					listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share on " + getName()));
				} else {
					listener.onComplete(Platform.this, ACTION_SHARE, params.toMap());
				}
			}
		});
	}

	/** What a share sends: text, title and their links, a picture. */
	public static class ShareParams {
		private final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setText(String text) {
			values.put("text", text);
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}

		boolean isEmpty() {
			for (String key : new String[]{"text", "title", "url", "titleUrl", "imagePath", "imageUrl"}) {
				Object value = values.get(key);
				if (value != null && !TextUtils.isEmpty(value.toString())) {
					return false;
				}
			}
			return true;
		}

		HashMap<String, Object> toMap() {
			return new HashMap<String, Object>(values);
		}
	}
}
