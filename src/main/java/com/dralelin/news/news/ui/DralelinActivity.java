/*
 * Shows one web page in a WebView whose chrome events go to a DralelinChromeClient built around
 * this activity.
 */
package com.dralelin.news.news.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;

public class DralelinActivity extends BaseActivity {

	/**
	 * Built when the activity object is constructed, before onCreate runs, with the activity
	 * itself as its argument.
	 */
	WebChromeClient chromeClient = new DralelinChromeClient(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_dralelin_web_layout);
		WebView web_layout = (WebView) findViewById(R.id.wv_dralelin);
		// The client is attached before loadUrl so it also receives the first load's events.
		web_layout.setWebChromeClient(chromeClient);
		// The page is loaded when the "website" extra is non-empty; without one the screen closes.
		String website = getIntent().getStringExtra("website");
		if (!TextUtils.isEmpty(website)) {
			web_layout.loadUrl(website);
		} else {
			finish();
		}
	}
}
