/*
 * A WebView that builds its own container. init inflates a screen layout, wraps it in a new frame,
 * and places the web view inside that layout's content frame. Callers add the frame from
 * getLayout() to their screen instead of the web view itself. The chrome and page clients receive
 * this view. customView, customViewCallback and customViewContainer are package-visible so those
 * clients can set them, and isCustomViewShown reports whether customView is non-null.
 */
package com.dralelin.news.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dralelin.news.R;

public class HTML5WebView extends WebView {
	
    private FrameLayout rootLayout;
    private FrameLayout wrapperLayout;
    private FrameLayout contentLayout;
    FrameLayout customViewContainer;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    private HTML5ChromeClient chromeClient;
    static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	Context context;

	@SuppressWarnings("deprecation")
	private void init(Context context) {
    	this.context = context;
        // The context must be an Activity. Any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) this.context;
        this.wrapperLayout = new FrameLayout(context);
        // The layout is inflated without a parent, then attached to the wrapper at full size using
        // fullScreenParams.
        this.rootLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.a_custom_screen, null);
        this.contentLayout = (FrameLayout) this.rootLayout.findViewById(R.id.main_content);
        this.customViewContainer = (FrameLayout) this.rootLayout.findViewById(R.id.fullscreen_custom_content);
        this.wrapperLayout.addView(this.rootLayout, fullScreenParams);

        this.chromeClient = new HTML5ChromeClient(this);
        setWebChromeClient(this.chromeClient);
        setWebViewClient(new HTML5WebViewClient(this));
		
		     // Enables zoom, wide viewport with overview mode, JavaScript, DOM storage and
		     // geolocation. Form data is saved but passwords are not.
		     WebSettings settings = getSettings() ;
		      //支持缩放
		      settings.setBuiltInZoomControls(true);
		      settings .setLayoutAlgorithm(WebSettings.LayoutAlgorithm. NARROW_COLUMNS) ;
		      settings .setUseWideViewPort(true) ;
		      settings .setLoadWithOverviewMode(true) ;
			      
		      settings.setSavePassword(false);
			  settings.setSaveFormData(true);
			  settings.setJavaScriptEnabled(true);
			 // 启用地理定位
		      settings.setGeolocationEnabled(true);
		      // 设置定位的数据库路径
		      settings.setGeolocationDatabasePath("/data/data/com.dralelin.news/databases/");
		   // 开启DOM storage API 功能
		      settings.setDomStorageEnabled(true);

        // The web view adds itself to the content frame only after the clients and settings are
        // configured.
        this.contentLayout.addView(this);
    }
    public boolean isCustomViewShown() {
        if (this.customView != null)
            return true;
        else
            return false;
    }
    /**
     * Delegates to the chrome client, which owns the custom-view teardown.
     */
    public void hideCustomView() {
        this.chromeClient.onHideCustomView();
    }
    public FrameLayout getLayout() {
        return this.wrapperLayout;
    }

    public HTML5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }
	public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }
    public HTML5WebView(Context context) {
        super(context);
        this.init(context);
    }

}
