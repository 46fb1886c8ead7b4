/*
 * Shows a page from a URL given in the intent inside a WebView with JavaScript turned off, with a
 * load-tips view for progress and offline state. onCreate reads the url, title and flags and sets
 * the theme. initWebView then binds views and sets up the WebView, and loadPage shows progress and
 * either loads the URL or shows the offline text and a toast. The tips view's reload callback runs
 * loadPage again. A RESULT_OK for request 100 reopens this screen with pendingUrl and closes the
 * current one.
 */
package com.dralelin.news.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.MyWebView;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.request.NewsRequester;

/**
 * Description 积分规则页面
 */
public class IntegralRuleActivity extends BaseActivity implements ReloadListener {
    @InjectView(R.id.notice_webview)
    MyWebView mWebView;
    @InjectView(R.id.impolite_title_textview)
    TextView mTitleTv;
    @InjectView(R.id.load_tips_view)
    LoadTipsView mTipsLay;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Sent as the "isShow" extra to the reopened copy, whose onCreate then shows the hook toast;
     * reset right after so it is sent once.
     */
    protected boolean showHint=false;

    private NewsRequester jsBridge;
    private String url;
    private String title;
    private boolean titleLarge;
    private boolean formTipsShown = false;

    WebViewClient webClient =  new IntegralRuleWebViewClient(this);

    protected String pendingUrl;

    /**
     * Starts a new instance of this screen for the given url rather than loading it in the current
     * WebView.
     */
    private void reopenWithUrl(String url) {
        Intent intent = new Intent(getApplication(), IntegralRuleActivity.class);
        intent.putExtra("isShow", showHint);
        intent.putExtra("url", url);
        startActivity(intent);
        showHint = false;
    }

    private void loadPage() {
        mTipsLay.showProgress();
        // Offline, the tips view switches to its text state and the WebView is left untouched;
        // reloadData calls this method again.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            mTipsLay.showText();
            ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.network_is_not_avaliable));
            return;
        } else {
            mWebView.loadUrl(url);
            TypedValue value = new TypedValue();
            // Resolves the theme's common_title_background attribute to a resource id and uses
            // that color as the page background, so it follows the day or night style.
            getTheme().resolveAttribute(R.attr.common_title_background,value,true);
            mWebView.setBackgroundColor(getResources().getColor(value.resourceId));
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Binding happens here, so this must run after setContentView and before any use of the
        // views.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        mTipsLay.setOnReloadDataListener(this);
        mTitleTv.setText(title);
        if (titleLarge) {
            // Padding is in pixels and setTextSize(float) is in sp: 40px left padding and 20sp
            // text.
            mTitleTv.setPadding(40, 0, 0, 0);
            mTitleTv.setTextSize(20);
        }
        if (!TextUtils.isEmpty(url) && !url.contains("moreDisclaimer.action")) {
        }
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");// 编码
        mWebView.getSettings().setUseWideViewPort(false);// 自适应屏宽
        mWebView.getSettings().setLoadWithOverviewMode(false);
        mWebView.setWebViewClient(webClient);
    }

    /**
     * Either asks the page to check its form through a javascript: URL or closes the screen,
     * depending on formTipsShown.
     */
    private void handleBack() {
        if (formTipsShown) {
            mWebView.loadUrl("javascript:checkFormContentShowTips()");
        } else {
            closePage();
        }
    }

    private void closePage() {
        // Removes this activity from the app's ActivityStack before finishing it.
        ActivityStack.getInstance().finishActivity(this);
        finish();
    }

    @OnClick(R.id.back_button)
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                handleBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; request 100 reopens with pendingUrl, clears it and closes
        // this instance so the new copy replaces it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    reopenWithUrl(pendingUrl);
                    pendingUrl = "";
                    closePage();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.user_center_night_theme);
        } else {
            setTheme(R.style.user_center_day_theme);
        }
        setContentView(R.layout.integral_rule);
        // getExtras() must be non-null, so the screen must be started with at least the "url"
        // extra.
        url = getIntent().getExtras().getString("url");
        getIntent().getBooleanExtra("isSkipHome", false);
        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = getIntent().getStringExtra("title");
        }
        // "isSettitle" chooses the larger title styling in initWebView.
        titleLarge = getIntent().getBooleanExtra("isSettitle", false);
        if (getIntent().getBooleanExtra("isShow", false)) {
            ToastHelper.showHudToast(getApplication(), R.drawable.hook, getString(R.string.activity_gity));
        }
        // initWebView must run before loadPage, which uses the tips view and WebView bound there.
        initWebView();
        loadPage();
        jsBridge = new NewsRequester(this,null);
    }

    @Override
    protected void onDestroy() {
        // Clears the WebView's cache including disk files and its history, then destroys it after
        // the activity's own teardown.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.freeMemory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        System.gc();
    }

    @Override
    public void reloadData() {
        loadPage();
    }
}
