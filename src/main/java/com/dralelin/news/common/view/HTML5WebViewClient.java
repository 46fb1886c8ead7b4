/*
 * WebViewClient that logs each URL and returns false, so the WebView loads it itself.
 */
package com.dralelin.news.common.view;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HTML5WebViewClient extends WebViewClient {

	final HTML5WebView webView;

	HTML5WebViewClient(HTML5WebView html5WebView) {
		super();
		this.webView = html5WebView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("HTML5WebView", "shouldOverrideUrlLoading: " + url);
		return false;
	}

}
