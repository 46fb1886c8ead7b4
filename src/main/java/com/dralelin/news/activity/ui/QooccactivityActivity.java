/*
 * Hosts a campaign web page in a WebView with back and share buttons, and adds the current user's
 * id and nickname to page URLs. onCreate wires the views, sets up the base class's avatar hooks
 * and loads the index page through appendUserInfo. Request 34 loads it again so the URL carries
 * the user who is current at that point. Sharing reads stored share text and uses a fixed summary
 * instead when that text is missing or belongs to another user. The WebView client, share
 * callback, data handler and avatar listener are helper objects built around this activity.
 */
package com.dralelin.news.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;

import com.dralelin.news.R;
import com.dralelin.news.base.AvatarChangeListener;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.base.SetAvatarBaseActivity;
import com.dralelin.news.common.model.ActivityInfo;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.request.NewsRequester;
import com.dralelin.news.user.account.UserSession;

public class QooccactivityActivity extends SetAvatarBaseActivity implements
        View.OnClickListener, ReloadListener {

    private RelativeLayout rootLayout;
    private WebView webView;
    private ImageView backButton, shareButton;
    private RelativeLayout titleLayout;
    LoadTipsView tipsLayout;

    /**
     * reloadData loads this URL only when it is non-null, and clears reloadPending on every retry.
     */
    String reloadUrl = null;
    boolean reloadPending = false;
    /**
     * Read from preferences on each share click. showShare clears it when the stored share user id
     * is empty or differs from the current user.
     */
    String shareContent = null;

    public NewsRequester dataLoader;

    /**
     * Replaced by its user-tagged form on each loadIndexPage call, so later calls go through
     * appendUserInfo's rewrite path.
     */
    private String indexUrl = NewsApplication.getInstance().getString(R.string.server_base_url) + "secretaryFront/news/fatherdayAction!fatherdayIndex.action";//  首页
    String shareDescription = "天下帅爸出中国！中国帅爸在我家！你爸肯定没有我爸帅！不服来踩";// 分享活动的标题

    MessageCallback shareCallback = new ShareMessageCallback(this);
    Handler dataHandler = new ShareResultHandler(this);
    AvatarChangeListener loaderCallback = new LoadDataCallback(this);

    /**
     * 在链接后拼接用户信息
     *
     * @return
     */
    String appendUserInfo(String url) {
        String userId = UserSession.getUserId(NewsApplication.getInstance());
        String defaultUserId = SettingsPrefs
                .getDefaultUserId(getApplication());
        UserInfo2 user2 = null;
        if (!TextUtils.isEmpty(userId) && !userId.equals(defaultUserId)) {
            user2 = UserSession.load(getApplicationContext(), userId);
        } else {
            user2 = new UserInfo2();
            user2.setUserId("");
            user2.setNickname("");
        }

        if (user2 == null) {
            user2 = new UserInfo2();
            user2.setUserId("");
            user2.setNickname("");
        }

        StringBuilder sb = new StringBuilder();
        String finalUrl = null;
        if (!TextUtils.isEmpty(url)) {
            sb.append(url);
            if (!url.contains("userId")) {
                if (!url.contains("?") && url.indexOf("?") <= 0) {
                    sb.append("?userId=" + user2.getUserId());
                } else {
                    sb.append("&userId=" + user2.getUserId());
                }
                if (!url.contains("userName")) {
                    sb.append("&userName=" + user2.getNickname());
                }
                finalUrl = sb.toString().trim();
            } else {
                finalUrl = url.substring(0, url.indexOf("?"));
                return appendUserInfo(finalUrl);
            }
        }
        return finalUrl;
    }

    /**
     * 加载主页
     */
    final void loadIndexPage() {
        // On a second call indexUrl already contains "userId", so the old user values are stripped
        // and the current user's values are added.
        indexUrl = appendUserInfo(indexUrl);
        if (indexUrl != null) {
            webView.loadUrl(indexUrl);
        }
    }

    /**
     * 分享
     */
    final void showShare() {
        // Initialises the SDK on every share. onResume and onActivityResult do the same, and
        // onDestroy stops it.
        ShareSDK.initSDK(this);
        ActivityInfo info = new ActivityInfo();
        String share_userId = SettingsPrefs.getStringValue(getApplicationContext(), "share_userid");// 获取用户Id
        // Stored text is shared only when it was saved for the user who is signed in now.
        if (TextUtils.isEmpty(share_userId) || !UserSession.getUserId(getApplicationContext()).equals(share_userId)) {
            shareContent = null;
        }
        // Title, image name and share URL are the same in both branches; only the summary text
        // changes.
        if (!TextUtils.isEmpty(shareContent)) {
            info.setShareSummary(shareContent);
            info.setActivityTitle(shareDescription);
            info.setShareImage("7eb7f0c8ce208aaea99b8f3232b500a9.jpg");
            info.setShareUrl(NewsApplication.getInstance().getString(R.string.server_base_url) + "secretaryFront/news/fatherdayAction!fatherdaydiscription.action?isshare=true");
        } else {
            info.setShareSummary("天下帅爸出中国！中国帅爸在我家！快来测一下你爸比的帅气打败全国多少的爸比吧：");
            info.setActivityTitle(shareDescription);
            info.setShareImage("7eb7f0c8ce208aaea99b8f3232b500a9.jpg");
            info.setShareUrl(NewsApplication.getInstance().getString(R.string.server_base_url) + "secretaryFront/news/fatherdayAction!fatherdaydiscription.action?isshare=true");
        }
        // The result of the share is reported to shareCallback.
        ShareInfo.showShareActivity(NewsApplication.getInstance(), info, null, shareCallback, R.drawable.fatheractity);
    }

    /**
     * 功能：Activity跳转返回后执行的操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareSDK.initSDK(this);
        switch (requestCode) {
            case 34:
                loadIndexPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.share_button:

                // Read again on every click, so the latest stored text is shown before showShare's
                // user check.
                shareContent = SettingsPrefs.getStringValue(this,
                        "share_content");
                showShare();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qooccactivity_layout);

        // Request results arrive through dataHandler.
        dataLoader = new NewsRequester(this, dataHandler);

        rootLayout = (RelativeLayout) findViewById(R.id.rel_pare);
        webView = (WebView) findViewById(R.id.wv_view);
        backButton = (ImageView) findViewById(R.id.back_button);
        shareButton = (ImageView) findViewById(R.id.share_button);
        tipsLayout = (LoadTipsView) findViewById(R.id.load_tips_view);
        titleLayout = (RelativeLayout) findViewById(R.id.title_block);
        FileUtils.copyActivityImage(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        tipsLayout.setOnReloadDataListener(this);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Cropped avatars from the base class's picker go to loaderCallback.
        avatarChangeListener = loaderCallback;
        // The base class hands a cropped picture to avatarChangeListener only through a circle avatar view.
        circleAvatarEnabled = true;
        // This circle view is given to the base class but not added to any layout here.
        avatarView = new CircleImageView(this);
        // The client is built around this activity so page events can reach it.
        WebViewClient client = new ActivityWebViewClient(this);
        webView.setWebViewClient(client);

        loadIndexPage();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {

            // The view is taken out of its parent before destroy(), and the field is set to null
            // so the teardown happens at most once.
            rootLayout.removeView(webView);

            webView.removeAllViews();
            webView.destroy();

            webView = null;
        }
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShareSDK.initSDK(this);
    }

    @Override
    public void reloadData() {
        // Called by the tips view's retry; nothing happens while reloadUrl is still null.
        reloadPending = false;
        if (reloadUrl != null) {
            webView.loadUrl(reloadUrl);
        }
    }
}
