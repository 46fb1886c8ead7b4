/*
 * Stand-in for the app's copy of ShareSDK's onekeyshare module (the share sheet; its source is not in
 * the tree). It keeps what is set; show(Context) shares through the platform set with setPlatform, or
 * else offers the platforms in a list and shares through the one chosen (closing the list ends in the
 * callback's onCancel). The share itself runs on the chosen cn.sharesdk Platform, which ends in the
 * callback.
 */
package com.dralelin.news.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dralelin.news.common.model.NewsItem;

public class OnekeyShare {
	private static final String[] PLATFORMS = {SinaWeibo.NAME, TencentWeibo.NAME, QZone.NAME, QQ.NAME,
			Wechat.NAME, WechatMoments.NAME, Email.NAME, ShortMessage.NAME};
	private static final String[] LABELS = {"新浪微博", "腾讯微博", "QQ空间", "QQ", "微信好友", "微信朋友圈", "邮件", "短信"};

	private NewsItem news;
	private View editPageBackground;
	private int notificationIcon;
	private String notificationTitle;
	private String address;
	private String title;
	private String titleUrl;
	private String text;
	private String imagePath;
	private String imageUrl;
	private String url;
	private String filePath;
	private String comment;
	private String site;
	private String siteUrl;
	private boolean silent;
	private String platform;
	private PlatformActionListener callback;

	public void setNews(NewsItem news) {
		this.news = news;
	}

	public void setEditPageBackground(View editPageBackground) {
		this.editPageBackground = editPageBackground;
	}

	public void setNotification(int icon, String title) {
		this.notificationIcon = icon;
		this.notificationTitle = title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	/** Whether to share without the edit page (kept as given; shares go out directly). */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/** The platform to share to, by name; without one, show offers the list. */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(final Context context) {
		ShareSDK.initSDK(context);
		if (platform != null) {
			share(platform);
			return;
		}
		// The list is titled with the text given to setComment; ShareSDK's onekeyshare titles
		// nothing with it and sends it with the share as a comment on the platforms that take one.
		new AlertDialog.Builder(context)
				.setTitle(comment)
				.setItems(LABELS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						share(PLATFORMS[which]);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (callback != null) {
							callback.onCancel(null, Platform.ACTION_SHARE);
						}
					}
				})
				.show();
	}

	private void share(String name) {
		Platform target = ShareSDK.getPlatform(name);
		if (target == null) {
			if (callback != null) {
				callback.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("unknown platform " + name));
			}
			return;
		}
		// Only the text, title, title link, link and the two picture fields reach the platform;
		// what setAddress, setFilePath, setSite, setSiteUrl, setNotification and setSilent stored
		// is never read, whereas ShareSDK's onekeyshare passes the address, site and site link on
		// with the share.
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText(text);
		params.setTitle(title);
		params.setTitleUrl(titleUrl);
		params.setUrl(url);
		params.setImagePath(imagePath);
		params.setImageUrl(imageUrl);
		target.setPlatformActionListener(callback);
		target.share(params);
	}
}
