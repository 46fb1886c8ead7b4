/*
 * Hosts a WebView page whose URL comes from the launching intent and links it to native login,
 * sharing, clipboard and date-picker features. onCreate reads the intent extras, binds views
 * through ButterKnife, sets up the WebView with JavaScript and the MyHandler bridge, loads the
 * page and builds default share text. Page scripts and share callbacks report back through
 * postMessage, which queues work for handleMessage: title, clipboard, share and share-result
 * handling happen there. Login results come back in onActivityResult by request code and resume
 * the action that needed them.
 */
package com.dralelin.news.activity.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.ActivityInfo;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ActivityMenuPopup;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.MyWebView;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.request.NewsRequester;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.ui.LoginActivity;

import org.json.JSONException;

public class WapActivity extends BaseActivity implements ReloadListener{

    @InjectView(R.id.notice_webview)
    MyWebView mWebView;
    @InjectView(R.id.menu_btn)
    ImageView menuBtn;
    @InjectView(R.id.impolite_title_textview)
    TextView mTitleTv;
    @InjectView(R.id.load_tips_view)
    LoadTipsView mTipsLay;
    @InjectView(R.id.tb_toolbar)
    Toolbar toolbar;
    /**
     * Page address from the url extra. loadPage and request 110 load it, and initViews checks it
     * to decide whether to show the menu button.
     */
    String url;
    /**
     * Starts as the intent title; the page may replace it through the bridge, and message 1 shows
     * it only while isSetTitle is false.
     */
    String title;
    /**
     * Defaults to the download text built in onCreate. The page can replace it through
     * setFirendUrl, and message 2 copies or shares it.
     */
    protected String shareText;
    /**
     * When true, the intent title stays fixed: initViews pads and enlarges it, and message 1 never
     * overwrites it.
     */
    private boolean isSetTitle;
    private NewsRequester shareService;
    /**
     * Consumed by message 2: copyPending copies shareText to the clipboard and sharePending opens
     * sharing. Each flag is cleared before it acts, so a later message 2 does not repeat the
     * action.
     */
    boolean copyPending = false;
    /**
     * When true, back asks the page to run checkFormContentShowTips instead of closing.
     */
    boolean formCheckNeeded = false;
    boolean sharePending = false;
    boolean skipHome;
    boolean exchangeDone = false;
    /**
     * Opened in a new page after request 100 succeeds, then reset to an empty string.
     */
    protected String pendingUrl;
    /**
     * Sent as the isShow extra by openUrlInNewPage, which makes the new page show a toast in
     * onCreate. Set by request 111 and cleared after each use.
     */
    protected boolean showOnStart = false;
    /**
     * postMessage sends every message through this handler.
     */
    private WapHandler handler = new WapHandler(this);

    /**
     * Starting date for the date picker that onCreateDialog builds for dialog id 0.
     */
    protected int year;
    protected int month;
    protected int day;

    /**
     * Opens LoginActivity for a result, with the entry type and the text of msgResId as tips. The
     * requestCode returns to onActivityResult, where 100, 110 and 111 resume the action that
     * needed login.
     */
    final void startLoginActivity(int msgResId, int enterType, int requestCode) {
        String tips = getResources().getString(msgResId).toString();
        Intent loginIntent = new Intent(getApplication(), LoginActivity.class);
        loginIntent.putExtra("enterType", enterType);
        loginIntent.putExtra("tips", tips);
        startActivityForResult(loginIntent, requestCode);
    }

    /**
     * obtainMessage takes a Message from the pool. The message is queued and handled later on the
     * handler's looper, so callers such as the JavaScript bridge never touch views directly.
     */
    final void postMessage(int what, int arg1, int arg2, Object obj) {
        Message completeMsg = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessage(completeMsg);
    }

    /**
     * Starts another WapActivity for targeturl, carrying showOnStart as isShow, then clears
     * showOnStart so only that one page shows the toast.
     */
    void openUrlInNewPage(String targeturl) {
        Intent intent = new Intent(getApplication(), WapActivity.class);
        intent.putExtra("isShow", showOnStart);
        intent.putExtra("url", targeturl);
        startActivity(intent);
        showOnStart = false;
    }

    /**
     * Shows progress first. With no network it switches the tips view to its text state and shows
     * a toast instead of loading; the tips view's reload action calls reloadData to retry.
     */
    private void loadPage() {
        mTipsLay.showProgress();
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            mTipsLay.showText();
            ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.network_is_not_avaliable));
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Calls a page function with the stored user id and display name, only when an id is stored
     * and matches the session user. A non-empty nickname replaces the user name, so goLottery, id
     * 42 and nickname abc give javascript:goLottery('42', 'abc').
     */
    private void callJavascript(String method) {
        String uid = SettingsPrefs.getUserId(getApplication());
        if (!TextUtils.isEmpty(uid)) {
            UserInfo2 loginInfo = UserSession.getUser(getApplication());
            if (loginInfo != null && loginInfo.getUserId().equals(uid)) {
                String username = loginInfo.getUserName();
                if (!TextUtils.isEmpty(loginInfo.getNickName())) {
                    username = loginInfo.getNickName();
                }
                mWebView.loadUrl("javascript:" + method + "('" + escapeJs(uid) + "', '" + escapeJs(username) + "')");
            }
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example, a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        // Must run first, because it fills toolbar, mTipsLay, mTitleTv, menuBtn and mWebView,
        // which the following lines use.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        mTipsLay.setOnReloadDataListener(this);
        mTitleTv.setText(title);
        if (isSetTitle) {
            mTitleTv.setPadding(40, 0, 0, 0);
            mTitleTv.setTextSize(20);
        }
        // The menu button appears only for a non-empty url that contains none of these action
        // names; otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(url) && !url.contains("moreWarningThing.action") && !url.contains("moreDisclaimer.action")
                && !url.contains("commentlist.action") && !url.contains("exchangeAward.action")
                && !url.contains("shippingAddress.action") && !url.contains("awardDetail.action")
                && !url.contains("editshippingAddress.action")) {
            menuBtn.setVisibility(View.VISIBLE);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Page scripts reach the bridge as MyHandler, and its setTitle and setFirendUrl post
        // messages 1 and 2.
        mWebView.addJavascriptInterface(new WapActivity$MyJavascriptInterface(this), "MyHandler");
        mWebView.setWebViewClient(webViewClient);
    }

    /**
     * Removes this page from ActivityStack as well as finishing it, so the stack keeps no finished
     * entry.
     */
    final void closeActivity() {
        ActivityStack.getInstance().finishActivity(this);
        finish();
    }

    final void openLottery() {
        callJavascript("goLottery");
    }

    final void openExchange() {
        callJavascript("goExchangeAward");
    }

    /**
     * Needs the theme config from NewsApplication; without it, only a toast shows. Share results
     * arrive through shareCallback.
     */
    final void share() {
        ActivityInfo activityInfo = NewsApplication.getInstance().getThemeConfig();
        if(activityInfo!=null){
            ShareInfo.showShareActivity(getApplication(), activityInfo, shareText, shareCallback);
        }else{
            ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.no_share_content));
        }
    }

    /**
     * With formCheckNeeded set, the page decides what happens next and the activity stays open.
     */
    private void handleBack() {
        if (formCheckNeeded) {
            mWebView.loadUrl("javascript:checkFormContentShowTips()");
        } else {
            closeActivity();
        }
    }

    @Override
    public void reloadData(){
        loadPage();
    }

    /**
     * Both ids arrive here through the listeners that the injector attaches.
     */
    @OnClick({R.id.back_button, R.id.menu_btn})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                handleBack();
                break;
            case R.id.menu_btn:
                ActivityMenuPopup mActivityMenuPopup = new ActivityMenuPopup(this);
                mActivityMenuPopup.showAsDropDown(view, 0, 0);
                break;
        }
    }

    /**
     * Code 1 shows the page title, code 2 carries out any pending copy or share, code 113 reports
     * the share through shareService with an empty activity id when no theme config exists, and
     * code 114 shows a share-error toast.
     */
    @SuppressLint("NewApi")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!TextUtils.isEmpty(title) && !isSetTitle) {
                    mTitleTv.setText(title);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(shareText)) {
                    if (copyPending) {
                        Toast.makeText(getApplication(), R.string.activity_tips_copy_success, 500).show();
                        copyPending = false;
                        // 得到剪贴板管理器
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The clipboard copy runs only on Honeycomb or later; on older systems
                        // only the toast appears.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            cmb.setText(shareText);
                        }
                    }
                    if (sharePending) {
                        sharePending = false;
                        share();
                    }
                }
                break;
            case 113:
                String activityId = NewsApplication.getInstance().getThemeConfig() == null ? "" : NewsApplication.getInstance().getThemeConfig().getActivityId();
                String channel = NewsApplication.getInstance().getChannel();
                try {
                    shareService.submitOperation(activityId, channel, "", "", "", "", "4", "", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 114:
                ToastHelper.showHudToast(NewsApplication.getInstance(), R.drawable.error, getString(R.string.share_error));
                break;

        }
    }

    /**
     * Passed to ShareInfo in share, so share results come back to this page.
     */
    MessageCallback shareCallback = new WapShareCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled login leaves the page as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The pending URL opens in a new page and this one closes, so back skips past it.
                case 100:
                    openUrlInNewPage(pendingUrl);
                    pendingUrl = "";
                    closeActivity();
                    break;
                // Reloads the page and then calls goLottery with the logged-in user.
                case 110:
                    mWebView.loadUrl(url);
                    openLottery();
                    break;
                // Calls goExchangeAward and sets showOnStart, so the next page opened shows the
                // toast.
                case 111:
                    openExchange();
                    exchangeDone = true;
                    showOnStart = true;
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Field initialisers run during construction, so the client exists before onCreate, where
     * initViews installs it.
     */
    WebViewClient webViewClient = new WapWebViewClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_notice);
        // getExtras() must not be null: the launching intent has to carry extras, as
        // ActivityCenterItemClickListener and openUrlInNewPage provide.
        url = getIntent().getExtras().getString("url");
        skipHome = getIntent().getBooleanExtra("isSkipHome", false);
        title = getIntent().getStringExtra("title");
        if (title == null) title = getIntent().getStringExtra("title");
        isSetTitle = getIntent().getBooleanExtra("isSettitle", false);
        if (getIntent().getBooleanExtra("isShow", false)) {
            ToastHelper.showHudToast(getApplication(), R.drawable.hook, getString(R.string.activity_gity));
        }
        // initViews must come before loadPage, because loadPage uses mTipsLay and mWebView.
        initViews();
        loadPage();
        // Created after the page load starts; only message 113 uses it.
        shareService = new NewsRequester(this, null);
        String uid = SettingsPrefs.getUserId(getApplication());
        StringBuilder shareTextBuilder = new StringBuilder();
        // Default share text: the download link, a userId query when an id is stored, then the
        // invitation message.
        shareTextBuilder.append("http://news.example/news/wapActivityAction!downloadApp.action").append(TextUtils.isEmpty(uid) ? "" : "?userId=" + uid)
                .append("安装巨细热点，注册即可免费抽奖哦，还更多电脑，手机，充值卡等礼品可以兑换，机会不容错过（成功邀请好友下载，送积分哦！）");
        shareText = shareTextBuilder.toString();
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new WapDateSetListener(this);

    /**
     * Only id 0 builds a dialog, a date picker seeded with year, month and day; any other id
     * returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                return new DatePickerDialog(this, dateSetListener, year, month, day);
        }
        return null;
    }

    /**
     * The null check covers a page whose views were never bound; otherwise the WebView's cache and
     * history are cleared before it is destroyed.
     */
    @Override
    protected void onDestroy() {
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
}
