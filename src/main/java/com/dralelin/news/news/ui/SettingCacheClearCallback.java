/*
 * Confirm and cancel callbacks for the settings screen's clear-cache dialog; cancel does nothing.
 */
package com.dralelin.news.news.ui;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.common.util.DialogCallback;
import com.dralelin.news.common.util.FileCache2;

class SettingCacheClearCallback implements
		DialogCallback {

	private final SettingActivity activity;

	SettingCacheClearCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The image loader's disc cache is cleared first, then the app file cache, which is given
		// the size text view to update.
		ImageLoader.getInstance().clearDiscCache();
		// 清除缓存
		FileCache2.clearCache(activity, activity.mTxtCacheSize);
	}

	@Override
	public void onCancel() {

	}

}
