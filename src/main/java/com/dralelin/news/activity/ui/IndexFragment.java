/*
 * Shows a campaign page in a WebView inside a fragment and picks its URL from the "enterType"
 * argument (5, 6 or any other value). onViewCreated reads the arguments, sets the application
 * channel from a cached or newly generated UUID, starts a background looper and wires the views.
 * It then loads the page right away when a theme configuration already exists, and otherwise asks
 * the requester for one and loads once message 102 arrives. Activity results 100, 101 and 102 and
 * the tips view's retry also reload the page. The flags needReload, dataReady and urlLoaded are
 * shared between onResume, onHandlerMessage and handleActivityResult to decide when another load
 * or config request happens.
 */
package com.dralelin.news.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.activity.media.ActivityIndex;
import com.dralelin.news.activity.media.LocalImageLoader;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.FileCache;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.request.NewsRequester;

import java.util.UUID;

public class IndexFragment extends Fragment implements ActivityResultListener,
		ReloadListener {
	@InjectView(R.id.activity_introduce_webview)
	WebView mWebview;
	@InjectView(R.id.load_tips_view)
	LoadTipsView mTipsLay;

	NewsRequester dataLoader;
	/**
	 * URL opened in a WapActivity after result 100; it is cleared there whether or not it was
	 * used.
	 */
	String pendingUrl = "";
	
	private String currentUrl = "";
	/**
	 * Read from the arguments in onViewCreated, so a missing key gives 0. 5 and 6 select other
	 * URLs in loadPage, 1 makes onResume refresh the score, and result 100 resets it to 0.
	 */
	private int enterType = 0;
	/**
	 * Starts true and is cleared in onViewCreated only when the user is not logged in. While it is
	 * false and the user is now logged in, every onResume reloads the page; results 101 and 102
	 * set it back to true, which stops that.
	 */
	private boolean needReload = true;
	/**
	 * Set by message 102 and cleared while a config request is pending, so onResume only re-checks
	 * the config after an earlier request has answered.
	 */
	private boolean dataReady = false;
	/**
	 * Makes message 102 trigger loadPage only on its first arrival; later 102 messages leave the
	 * page alone.
	 */
	private boolean urlLoaded = false;

	private Handler handler;

	WebViewClient webViewClient = new IndexWebViewClient(this);
	private IndexFragmentHandler messageCallback = new IndexFragmentHandler(
			this);

	/**
	 * The looper started here is quit in onDestroyView, which reads handler without a null check,
	 * so this has to run in onViewCreated before the view can be destroyed.
	 */
	private void startHandlerThread() {
		HandlerThread handlerThread = new HandlerThread("HandlerThread");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	/**
	 * A cached id is reused, so the channel stays the same across launches. Otherwise a random
	 * UUID loses its four dashes (36 characters become 32 hex digits), is saved in the background
	 * and is used right away.
	 */
	private void initUuid() {
		String uuidStr = (String) FileCache.loadObject("uuid.cache");
		if (!TextUtils.isEmpty(uuidStr)) {
			NewsApplication.getInstance().setChannel(uuidStr);
		} else {
			uuidStr = UUID.randomUUID().toString().replace("-", "");
			FileCache.saveObjectAsync(uuidStr, "uuid.cache");
			NewsApplication.getInstance().setChannel(uuidStr);
		}
	}

	private void initViews() {
		mTipsLay = (LoadTipsView) getView().findViewById(R.id.load_tips_view);
		mTipsLay.setOnReloadDataListener(this);
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Cached responses are used even when stale, and the network only for content not in the
		// cache.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebview.setWebViewClient(webViewClient);
		mTipsLay.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Shows progress before each load. Type 5 uses the award URL, type 6 the list URL with "&"
	 * appended, and any other type the index URL; all three go through ActivityIndex.buildUrl.
	 */
	private void loadPage() {
		mTipsLay.showProgress();
		
		if (enterType == 5) {
			currentUrl = ActivityIndex.buildUrl(NetworkUtils2.c(R.string.activity_my_award_url));
			
		} else if (enterType == 6) {
			currentUrl = ActivityIndex.buildUrl(NetworkUtils2.c(R.string.activity_list) + "&");
			
		} else {
			currentUrl = ActivityIndex.buildUrl(NetworkUtils2.c(R.string.activity_index_url));
		}
		
		mWebview.loadUrl(currentUrl);
	}

	/**
	 * 有网络且尚未取得配置时重新请求数据
	 */
	private void refreshUserData() {
		if (NetworkUtils.b(getActivity().getApplicationContext())) {
			if (NewsApplication.getInstance().getThemeConfig() == null) {
				// Clearing the flag stops onResume from sending a second request while this one is
				// still outstanding.
				dataReady = false;
				dataLoader.requestPlatformConfig();
			}
		}
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();

		if (resultCode == activity.RESULT_OK) {
			switch (requestCode) {
				case 101 :
					needReload = true;
					loadPage();
					break;
				case 100 :
					String indexUrl = ActivityIndex
							.buildUrl(getActivity().getString(R.string.activity_index_url));
					mWebview.loadUrl(indexUrl);

					if (!TextUtils.isEmpty(pendingUrl)) {
						String title = getResources()
								.getString(R.string.activity_title_point_detail)
								.toString();
						Intent intent = new Intent(activity.getApplication(), WapActivity.class);
						intent.putExtra("url", pendingUrl);
						intent.putExtra("title", title);
						startActivity(intent);
					}

					pendingUrl = "";
					enterType = 0;

					break;
				case 102 :
					needReload = true;
					loadPage();
					break;
				default :
					break;
			}
		}

	}

	/**
	 * Message 2 switches the tips view to its text state and shows msg.obj as an error toast, but
	 * only while the fragment is still attached. Message 102 means the configuration has arrived.
	 */
	public boolean onHandlerMessage(Message msg) {
		switch (msg.what) {
			case 2 :
				mTipsLay.showText();
				
				if (msg.obj != null && getActivity() != null) {
					ToastHelper.showHudToast(getActivity().getApplication(), 
							R.drawable.error,
							msg.obj.toString());
				}
				
				break;
			case 102 :
				dataReady = true;
				
				if (!urlLoaded) {
					urlLoaded = true;
					loadPage();
				}
				
				break;
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params in the XML are not applied.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.a_activity_index, null);
		// Fills mWebview and mTipsLay through IndexFragment$$ViewInjector.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A new looper is started by each onViewCreated, so each view lifetime quits its own.
		handler.getLooper().quit();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// This is true when the user was logged out when the view was created and has logged in
		// since.
		if (LocalImageLoader.isLoggedIn() && !needReload) {
			loadPage();
		}
		
		if (dataReady){
			refreshUserData();
		}
		
		
		/* 刷新首页的积分显示 */
		if (enterType == 1) {
			StringBuffer buffer = new StringBuffer();
			// A javascript: URL runs showMyscore() in the page that is already loaded instead of
			// navigating away.
			buffer.append("javascript:").append("showMyscore();");
			mWebview.loadUrl(buffer.toString());
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getArguments() must be non-null here.
		enterType = getArguments().getInt("enterType");
		if (!LocalImageLoader.isLoggedIn()) {
			needReload = false;
		}
		initUuid();
		startHandlerThread();
		initViews();
		if (NewsApplication.getInstance().getThemeConfig() != null) {
			urlLoaded = false;
			loadPage();
		}
		// The requester sends its results to messageCallback. It is created after the first
		// loadPage attempt but before refreshUserData, which needs it.
		dataLoader = new NewsRequester(getActivity(), messageCallback);
		refreshUserData();
	}

	@Override
	public void reloadData() {
		loadPage();
	}
}
