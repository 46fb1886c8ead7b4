/*
 * Full-screen web page. It applies the day or night theme, inflates the layout and binds the
 * toolbar. It then loads the "url" extra into a JavaScript-enabled web view, using the optional
 * "title" extra as the header. The tips view's reload action reloads the same URL, and the web
 * view is destroyed together with the activity.
 */
package com.dralelin.news.user.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.MyWebView;
import com.dralelin.news.common.view.ReloadListener;

/**
 * Web 页面
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener, ReloadListener {
    LoadTipsView loadTipsView;
    private MyWebView webView;
    private String url;
    /**
     * Created when the activity is constructed, and set on the web view in initViews.
     */
    WebViewClient webViewClient = new WebPageClient(this);

    private void initViews() {
    	loadTipsView = (LoadTipsView)findViewById(R.id.load_tips_view);
    	loadTipsView.setOnReloadDataListener(this);

        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(this);
        TextView titleTV = (TextView) findViewById(R.id.title_tv);
        webView = (MyWebView) findViewById(R.id.web_wv);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);

        // title is a string resource id; the default of 0 keeps the layout's own title text.
        int title = getIntent().getIntExtra("title", 0);
        
        if(title > 0){
    		titleTV.setText(getResources().getText(title).toString());	
        }
        
        url = getIntent().getStringExtra("url");
        // An empty or missing URL leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so that the inflated views use it.
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.user_base_style_night);
        } else {
            setTheme(R.style.user_base_style_day);
        }
        setContentView(R.layout.web_view_layout);
		// Injection must come before setSupportActionBar, which would otherwise receive a null
		// toolbar.
		ButterKnife.inject(this);
		setSupportActionBar(toolbar);
        
        initViews();

    }
    @Override
    protected void onDestroy() {
        // Destroying the web view releases its resources, and nulling the field makes any later
        // call skip it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        System.gc();
        super.onDestroy();
    }
    
	@Override
	public void reloadData() {
		webView.loadUrl(url);
	}

	/**
	 * Left package-visible so the view injector can assign it directly.
	 */
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
    
}
