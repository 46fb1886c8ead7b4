/*
 * Plays a subject's video by loading its video URL into an HTML5WebView, which is added to the
 * layout's webview container. The subject comes serialized in the intent and may be absent, in
 * which case nothing loads. The lifecycle methods pause and resume the web view and its timers.
 * onStop and onDetachedFromWindow both finish the activity, so it does not survive leaving the
 * screen.
 */
package com.dralelin.news.activity.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.view.HTML5WebView;

/**
 * Activity class for the subject video details
 */
public class SubjectVideoActivity extends BaseListActivity {
    private LinearLayout webViewLayout;
    private HTML5WebView webView;
    SubjectInfo subject;

    /**
     * Leaves subject null when the intent has no "subject" extra.
     */
    private void readSubjectFromIntent() {
        subject = (SubjectInfo) getIntent().getSerializableExtra("subject");
    }

    private void initWebView() {
        webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
        webView = new HTML5WebView(this);
        webView.setWebViewClient(webViewClient);
        webViewLayout.addView(webView.getLayout());
    }

    private void loadSubjectUrl() {
        if (subject != null) {
            webView.loadUrl(subject.getVideoUrl());
        }
    }

    /**
     * Page state starting at 1, shared with the web view client built from this activity.
     */
    int pageState = 1;

    WebViewClient webViewClient = new SubjectVideoWebViewClient(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.a_activity_video);
        readSubjectFromIntent();
        initWebView();
        loadSubjectUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.clearHistory();
                webView.clearCache(true);
                webView.removeAllViews();
                webView = null;
                NewsApplication.getInstance().setWebView(webView);
                finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_HOME && webView.isCustomViewShown()) {
            webView.hideCustomView();
            handle = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                webView.onPause();
            }
            webView.pauseTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                webView.onResume();
            }
            webView.resumeTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (webView.isCustomViewShown()) {
                webView.hideCustomView();
            }
            webView.stopLoading();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
