/*
 * Watches WebView load progress on the detail screen. At 100 it removes the loading tips view and
 * dismisses the HUD. If the news item has a positive list index, it also schedules a scroll to
 * that offset.
 */
package com.dralelin.news.news.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dralelin.news.common.view.ProgressHUD;

class DetailWebChromeClient extends WebChromeClient {

	final NewsDetailActivity activity;

	DetailWebChromeClient(NewsDetailActivity newsdetailactivity) {
		super();
		activity = newsdetailactivity;
	}

	public void onProgressChanged(WebView webview, int i) {
		super.onProgressChanged(webview, i);
		// Progress 100 is the only value acted on; intermediate values only reach the superclass.
		if (i == 100 && activity.mLoadTipsView != null) {
			activity.mLoadTipsView.hideView();
			ProgressHUD.dismissCurrent();
			activity.content_root_layout.removeView(activity.mLoadTipsView);
		}
		if (i == 100 && activity.mNews.getListIndex() > 0
				&& activity.mHandler2 != null) {
			// The scroll runs 100 ms later through mHandler2, and ScrollToEndRunnable reads the
			// list index again at that time.
			activity.mHandler2.postDelayed(
					new ScrollToEndRunnable(this), 100L);
		}
	}
}
