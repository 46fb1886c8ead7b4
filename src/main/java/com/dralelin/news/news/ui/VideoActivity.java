/*
 * Video screen that plays a news item's video URL in an HTML5 web view placed inside the injected
 * container. onCreate builds the view and loads the URL from the "news" extra. onPause and
 * onResume pause and resume the view and its timers and report the page end and start to the
 * analytics agent. The activity finishes itself in onStop and releases the view when it is
 * detached from the window.
 */
package com.dralelin.news.news.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.HTML5WebView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class VideoActivity extends BaseActivity {
    private NewsItem news;
    private HTML5WebView webView;
    private String videoUrl;
    /**
     * Set to the news item's title in loadVideoFromIntent.
     */
    String newsId;
    /**
     * Set only on the reflective pause path, so onResume uses reflection only after that path has
     * paused the view.
     */
    private boolean paused = false;
    int loadState = 1;
    @InjectView(R.id.webview_layout)
    LinearLayout mLinearLayout;//视频容器

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // A custom view that is still shown is hidden before loading stops; finishing
            // afterwards keeps the stopped screen out of the back stack.
            if (webView.isCustomViewShown()) {
                webView.hideCustomView();
            }
            webView.stopLoading();
            this.finish();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // Back leaves through the base class's finishWithTransition rather than the default
        // behaviour.
        finishWithTransition();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Home closes an open custom view and consumes the key; back goes to onBackPressed and is
        // also consumed; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME && webView.isCustomViewShown()) {
            webView.hideCustomView();
            ret = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Both clients are created when the activity object is constructed, before onCreate runs.
     */
    WebChromeClient chromeClient = new VideoChromeClient(this);
    WebViewClient webViewClient = new VideoWebViewClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the window throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.news_video_detail_layout);
        // Must follow setContentView so webview_layout can be found; mLinearLayout is null until
        // this call.
        ButterKnife.inject(this);
        ActivityStack.getInstance().addActivity(this);
        webView = new HTML5WebView(this);
        webView.setWebViewClient(webViewClient);
        // The HTML5WebView's own layout wrapper, not the bare view, is what goes into the
        // container.
        mLinearLayout.addView(webView.getLayout());//把webview加入自己定义的layout中
        // Runs last, after the view has its client and is attached, so loadUrl runs on a view that
        // is fully set up.
        loadVideoFromIntent();
    }

    private void loadVideoFromIntent() {
        try {
            // If the intent has no extras, getExtras() returns null, and the resulting exception
            // is caught and logged below.
            news = (NewsItem) getIntent().getExtras()
                    .get("news");
            if (news == null) {

                ToastHelper.showHudToast(VideoActivity.this.getApplication(),R.drawable.sad, getString(R.string.news_not_find_video_url_tips));
                return;
            }else{
                newsId=news.getNewsTitle();
            }
            String url = news.getVideoUrlValue();
            // Only http and https URLs are loaded; anything else, including null, shows the
            // not-found toast.
            if (URLUtil.isNetworkUrl(url)) {
                videoUrl = url;
                webView.loadUrl(url);
                Logger.info("videoUrl = " + url);
            } else {
                ToastHelper.showHudToast(VideoActivity.this.getApplication(),R.drawable.sad,  getString(R.string.news_not_find_video_url_tips));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.toString());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the web view's back and forward state in the bundle along with the activity's own
        // state.
        webView.saveState(outState);
    }

    /**
     * 退出视频播放时，主要调用 pause
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // API 11 and newer call onPause directly; older releases reach it by reflection and
            // set paused so that onResume undoes it.
            if (Build.VERSION.SDK_INT >= 11) {
                webView.onPause();
            } else if (webView != null) {
                Method method = webView.getClass().getMethod("onPause");
                method.invoke(webView, (Object[]) null);
                paused = true;
            }
            // pauseTimers affects every web view in the process, so the matching resumeTimers in
            // onResume is needed.
            webView.pauseTimers();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The same page name is used in onResume, so analytics start and end events stay paired.
        MobclickAgent.onPageEnd("VideoDetailPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                webView.onResume();
            } else if (paused) {
                if (webView != null) {
                    Method method = webView.getClass().getMethod("onResume");
                    method.invoke(webView, (Object[]) null);
                }
                paused = false;
            }
            // Runs on every resume, releasing the timers that onPause paused for the whole
            // process.
            webView.resumeTimers();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        MobclickAgent.onPageStart("VideoDetailPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 释放 webView，这里没有调用 webView.destroy()
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // The reference is cleared at the end of this block, so a second detach skips the
            // cleanup.
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.clearHistory();
                webView.clearCache(true);
                webView.removeAllViews();
                // Dropping the reference lets the view be collected before the activity finishes.
                webView = null;
                this.finish();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.error(ex.toString());
        }
    }

}
