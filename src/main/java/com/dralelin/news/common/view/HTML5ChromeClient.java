/*
 * WebChromeClient for HTML5WebView. It supplies a cached default video poster and loading view,
 * and asks the user before granting geolocation. It passes page progress and title to the hosting
 * activity. Full-screen custom views swap the web view for its customViewContainer, and the client
 * stores the view and callback on the web view so onHideCustomView can undo the swap.
 * webView.context must be an Activity for the progress and title casts.
 */
package com.dralelin.news.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dralelin.news.R;

class HTML5ChromeClient extends WebChromeClient {

	private Bitmap defaultPoster;
	private View loadingView;

	final HTML5WebView webView;

	HTML5ChromeClient(HTML5WebView html5WebView) {
		super();
		this.webView = html5WebView;
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		// Decoded once on first request and reused after.
		if (defaultPoster == null) {
			defaultPoster = BitmapFactory.decodeResource(webView.getResources(), R.drawable.default_video_poster);
		}
		return defaultPoster;
	}

	@Override
	public View getVideoLoadingProgressView() {
		// Inflated once and reused for every video.
		if (loadingView == null) {
			LayoutInflater inflater = LayoutInflater.from(webView.context);
			loadingView = inflater.inflate(R.layout.a_video_loading_progress, null);
		}
		return loadingView;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
												   final GeolocationPermissions.Callback callback) {
		// The dialog asks whether the origin may read the location. Each path answers the callback
		// with retain set to false, so the choice is not kept and the page will prompt again.
		// Cancelling counts as a refusal.
		new AlertDialog.Builder(webView.context)
				.setMessage("是否允许 " + origin + " 获取您的位置？")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.invoke(origin, false, false);
					}
				})
				.show();
	}

	@Override
	public void onHideCustomView() {
		// Nothing to undo when no custom view is showing.
		if (webView.customView == null)
			return;

		webView.customView.setVisibility(View.GONE);
		webView.customViewContainer.removeView(webView.customView);
		webView.customView = null;
		webView.customViewContainer.setVisibility(View.GONE);
		// The callback is notified after the view is detached and the field cleared.
		webView.customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		Activity activity = (Activity) webView.context;
		// WebView progress runs 0–100 and the window progress bar runs 0–10000, so 45 becomes
		// 4500.
		activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
	}


	@Override
	public void onReceivedTitle(WebView view, String title) {
		((Activity) webView.context).setTitle(title);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// The web view is hidden before the check, so this also applies when the request is
		// refused below.
		webView.setVisibility(View.GONE);

		// if a view already exists then immediately terminate the new one
		if (webView.customView != null) {
			callback.onCustomViewHidden();
			return;
		}

		// The container shows the full-screen view; the stored view and callback are what
		// onHideCustomView later removes and notifies.
		webView.customViewContainer.addView(view);
		webView.customView = view;
		webView.customViewCallback = callback;
		webView.customViewContainer.setVisibility(View.VISIBLE);
	}

}
