/*
 * Shows one news item in a WebView, with a bottom bar for comment, favorite, share, next item and
 * channel subscription. onCreate reads the intent extras into id and type fields and builds a
 * NewsDetailParams from them, then submits it through a NewsApi that was given mHandler2.
 * handleMessage_ branches on each Message's what code to update the screen. Loading an item (code
 * 40) replaces mNews and the id fields, builds mNextNews, and starts the favorite and
 * comment-count queries whose replies later arrive as codes 41 and 51. Several flags are shared
 * across these steps: mIsCollect holds back a second favorite request, the comment badge keeps its
 * true count in its tag, and isListInto decides whether the next-item control is shown.
 */
package com.dralelin.news.news.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.config.TextSizes;
import com.dralelin.news.common.database.NewsDao;
import com.dralelin.news.common.event.CommentResponse;
import com.dralelin.news.common.event.ToggleFlag;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.util.FileCache;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.NewsHtmlFormatter;
import com.dralelin.news.common.util.NewsReadPrefs;
import com.dralelin.news.common.util.ScrollAnimator;
import com.dralelin.news.common.util.ScrollDirection;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.common.view.ScrollWebView;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.request.NewsRequester;
import com.dralelin.news.request2.NewsDetailParams;
import com.dralelin.news.request2.SessionState;
import com.dralelin.news.user.account.UserSession;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uses SlidingActivity for a right-hand menu that is built only when a loaded item has progress
 * data, and implements the menu open/close callbacks plus the reload callback of LoadTipsView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewsDetailActivity extends SlidingActivity implements SlidingMenu.OnOpenListener,
        SlidingMenu.OnClosedListener, ReloadListener {
    /**
     * 滚到底部
     */
    private final static int SCROLL_TO_BOTTOM = 1;
    /**
     * 滚到顶部
     */
    private final static int SCROLL_TO_TOP = -1;
    /**
     * 提交收藏
     */
    private final static int TYPE_SUBMIT_FAVORITE = 1;
    /**
     * 取消收藏
     */
    private final static int TYPE_CANCEL_FAVORITE = 2;
    /**
     * 请求登录码
     */
    public static final int REQUEST_LOGIN = 100;
    @InjectView(R.id.root)
    View root;
    @InjectView(R.id.load_tips_view)
    LoadTipsView mLoadTipsView;
    @InjectView(R.id.content_webview)
    ScrollWebView mContentWeView;

    @InjectView(R.id.img_process_left)
    ImageView mImgProcessTag;
    @InjectView(R.id.lay_img_back)
    RelativeLayout mImgBack;
    @InjectView(R.id.lay_comment)
    RelativeLayout mImgComment;
    @InjectView(R.id.lay_img_next_news)
    RelativeLayout mImgNextNews;
    @InjectView(R.id.img_share)
    ImageView mImgShare;
    @InjectView(R.id.txt_comment_count)
    TextView mTxtCommentCount;
    @InjectView(R.id.tv_favorite_news)
    ImageView tv_favorite_news;
    @InjectView(R.id.content_root_layout)
    ViewGroup content_root_layout;
    @InjectView(R.id.tv_add_channel)
    TextView tv_add_channel;
    /* 评论工具栏 */
    @InjectView(R.id.poopyView)
    View v_foot;
    /* 新闻标题工具栏 */
    @InjectView(R.id.tb_toolbar)
    Toolbar v_head;
    @InjectView(R.id.tv_website)
    TextView tv_website;
    /**
     * Every detail, favorite, channel, comment-count and click-report request goes through this
     * object, which was built with mHandler2.
     */
    private NewsApi dralelinController;
    private ProgressHUD mProgressHUD;
    /**
     * 右边滑动
     */
    private SlidingMenu slidingMenu;
    /**
     * 是否收藏新闻
     */
    private boolean isFavorite;
    /**
     * Reused for each screen launched from the bottom bar.
     */
    private Intent intent;
    /**
     * Stays null until a detail reply (code 40) arrives. The click handlers and message cases that
     * dereference it assume a load has already happened.
     */
    NewsItem mNews;
    /**
     * 右侧进度页
     */
    private ProcessFragment mProcessFragment;
    private View sRightView;
    /**
     * 是否收藏
     */
    private boolean mIsCollect = true;
    private CommentSharePopup comment;
    private String content;
    private int mChannelType;
    private int operateType;
    private int mNewsType;
    /**
     * Both ids fall back to "-1" in getParam when the intent has no value, and getDetailSuccess
     * later overwrites them with the ids of the loaded item.
     */
    public String mNewsId;
    public String originalNewsId;
    public String mIsHotDetail;
    /**
     * Screen width in dp minus 22, passed to the HTML formatter. For example, 1080 px at density
     * 3.0 gives 360 − 22 = 338.
     */
    private int mWidth;
    private int fontSize;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Refilled by NewsHtmlFormatter each time updateUI loads content.
     */
    ArrayList list_pic = null;
    private DisplayImageOptions options;
    /**
     * 新闻发布者
     */
    UserInfo2 mPublisher;
    /**
     * 上一个页面传过来的值
     */
    private boolean isListInto;
    private NewsRequester activitycontrol;
    /**
     * Built in getDetailSuccess from the next* fields of the loaded item. Only its id, channel
     * type, news type, video URL and original id are set.
     */
    private NewsItem mNextNews;
    /**
     * Both are looked up from ActivityStack by class name and are null when that screen is not on
     * the stack.
     */
    private NewsHomeActivity mHomeActivity;
    private SearchNewsResultActivity mSearchActivity;
    /**
     * Written only in commentCount, from the application's display mode.
     */
    private int tempscode;

    private static final String ENCODING = "UTF-8";
    DetailHandler mHandler2 = new DetailHandler(this);
    int mScrollDirection = 0;
    int mPoppyViewHeight = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.newsdetail_style_night_theme);
        } else {
            setTheme(R.style.newsdetail_style_day_theme);
        }
        setContentView(R.layout.news_detail_layout);
        // Registers for the CommentResponse delivered to onEventMainThread.
        EventBus.getDefault().register(this);
        // SlidingActivity needs a behind view. The menu that is actually used is attached later as
        // the secondary menu in getDetailSuccess.
        FrameLayout localFrameLayout = new FrameLayout(this);
        localFrameLayout.setId(273);
        setBehindContentView(localFrameLayout);
        //  设置显示选项
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar_normal) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.avatar_normal) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.avatar_normal) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)  // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
                .build(); // 构建完成
        dralelinController = new NewsApi(this, mHandler2);
        activitycontrol = new NewsRequester(this, null);
        ActivityStack.getInstance().addActivity(this);
        ShareSDK.initSDK(this);
        // Order matters here. init injects the views, getParam fills the id fields that
        // getNewsDatailRequestModel reads, and loadNewsDetail then uses mLoadTipsView.
        init();
        getParam();
        loadNewsDetail(false, getNewsDatailRequestModel());
        settingUUID();
        // The platform config check only runs when a user id is stored.
        if (!TextUtils.isEmpty(SettingsPrefs.getUserId(getApplication()))) setactivityid();
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 未获取到配置时重新请求
     */
    private void setactivityid() {
        // Falls back to "" when no theme config exists, so a missing config and an empty theme
        // name both trigger the request.
        String str1 = NewsApplication.getInstance().getThemeConfig() == null ? ""
                : NewsApplication.getInstance().getThemeConfig().getThemeName();
        if (TextUtils.isEmpty(str1))
            activitycontrol.requestPlatformConfig();
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 获取UUID
     */
    private void settingUUID() {
        // Reuses a cached value when one exists. Otherwise it makes a random UUID, strips its
        // hyphens to get 32 hex characters, saves it asynchronously and uses it at once.
        String channel = (String) FileCache.loadObject("uuid.cache");
        if (!TextUtils.isEmpty(channel)) {
            NewsApplication.getInstance().setChannel(channel);
        } else {
            String str = UUID.randomUUID().toString();
            channel = str.replace("-", "");
            FileCache.saveObjectAsync(channel, "uuid.cache");
            NewsApplication.getInstance().setChannel(channel);
        }
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackPressed() {
        // The super call finishes the screen first. The click report and the saved scroll position
        // follow.
        super.onBackPressed();
        dralelinController.reportClick(2, 1, 1);
        activityExit();
    }

    public void updateScrollPosition() {
        // Saves the WebView's vertical offset keyed by originalNewsId and the channel type as
        // text. Nothing is written before an item has loaded.
        NewsDao dao = new NewsDao(this);
        if (mNews != null) {
            dao.updateScrollPosition(originalNewsId, mContentWeView.getScrollY(), String.valueOf(mChannelType));
        }
    }

    void activityExit() {
        updateScrollPosition();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isRegistered checks matter because onCreate has already registered before the first
        // onResume, and registering twice is an error in EventBus. Events posted while the screen
        // is paused are not delivered here.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 判断主页是否在当前任务栈中
     */
    public boolean isMainExists() {
        // getRunningTasks(1) returns at most the top task, so only its base activity is compared
        // with NewsHomeActivity. A null list yields false.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String classname = list.get(i).baseActivity.getClassName();
                if (NewsHomeActivity.class.getName().equals(classname))
                    return true;
            }
            return false;
        } else
            return false;
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 初始化控件
     */
    private void init() {
        // Views must be injected before anything below touches them.
        ButterKnife.inject(this);
        setSupportActionBar(v_head);
        /* 滚动时显示或隐藏底部栏 */
        ScrollAnimator animatorhandler = new ScrollAnimator(this, ScrollDirection.BOTTOM);
        animatorhandler.bind(mContentWeView, v_foot);
        animatorhandler.setListener(new DetailScrollListener(this));
        mLoadTipsView.setOnReloadDataListener(this);
        // The comment, favorite, share and next buttons stay disabled until updateUI receives an
        // item.
        setViewClickAble(false);
        /* 初始化控件 */
        fontSize = SettingsPrefs.getFontSize(getApplicationContext(), TextSizes.textSizeMedium);
        TypedValue backgroundTypedValue = new TypedValue();
        // Resolves the theme attribute to a color resource id so the page background follows day
        // or night mode.
        getTheme().resolveAttribute(R.attr.common_title_background, backgroundTypedValue, true);
        mContentWeView.setBackgroundColor(getResources().getColor(backgroundTypedValue.resourceId));
        mWidth = (int) (NetworkUtils.getScreenWidth(getApplication())
                / getResources().getDisplayMetrics().density) - 22;

        /* 设置字体大小 */
        if (fontSize != 0) {
            mContentWeView.getSettings().setDefaultFontSize(fontSize);
        }

        WebSettings ws = mContentWeView.getSettings();
        // 设置支持javascript脚本
        ws.setJavaScriptEnabled(true);
        mContentWeView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置可以访问文件
        ws.setAllowFileAccess(true);
        // 设置支持缓存
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 自动保存表单
        ws.setSaveFormData(true);
        // 支持显示缩放按钮和手势缩放
        ws.setSupportZoom(true);
        // set default encoding
        ws.setDefaultTextEncodingName(ENCODING);
        ws.setDefaultTextEncodingName(ENCODING);
        // 在WebView打开链接
        mContentWeView.setWebViewClient(new DetailWebViewClient(this));
        mContentWeView.setWebChromeClient(new DetailWebChromeClient(this));
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 设置底部操作按钮是否可点击
     * @param enabled
     */
    private void setViewClickAble(boolean enabled) {
        // The back controls are not touched here, so they work before data arrives.
        mImgComment.setEnabled(enabled);
        tv_favorite_news.setEnabled(enabled);
        mImgShare.setEnabled(enabled);
        mImgNextNews.setEnabled(enabled);
    }

    /**
     * 从上个页面获取需要的参数
     */
    private void getParam() {
        // Empty id extras become the sentinel "-1" so the request model always carries a value.
        mIsHotDetail = getIntent().getStringExtra("isHotDetail");
        mNewsType = getIntent().getIntExtra(NewsItem.newsTypeKey, 0);
        mChannelType = getIntent().getIntExtra(NewsItem.channelTypeKey, 0);
        mNewsId = getIntent().getStringExtra(NewsItem.newsIdKey);
        originalNewsId = getIntent().getStringExtra(NewsItem.originalNewsIdKey);
        isListInto = getIntent().getBooleanExtra(NewsItem.isListIntoKey, false);
        if (TextUtils.isEmpty(mNewsId)) {
            mNewsId = "-1";
        }
        if (TextUtils.isEmpty(originalNewsId)) {
            originalNewsId = "-1";
        }
        // Kept so getDetailSuccess can refresh the read state of the list the item came from.
        mHomeActivity = (NewsHomeActivity) ActivityStack.getInstance().findActivityByClassName("NewsHomeActivity");
        mSearchActivity = (SearchNewsResultActivity) ActivityStack.getInstance().findActivityByClassName("SearchNewsResultActivity");
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 关注栏目请求
     */
    private void channelAddOrDelete() {
        // The current subscription state picks the action. The progress dialog is dismissed by
        // message code 5 on success or 53 on error.
        String handleInfo = mNews.isSelected() ? "取消订阅频道中..." : "订阅频道中...";
        mProgressHUD = ProgressHUD.showMessage(this, handleInfo);
        if (mNews.isSelected())
            dralelinController.unsubscribeChannel(mNews.getChannelType());
        else
            dralelinController.subscribeChannel(mNews.getChannelType());
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 关注栏目结果
     * @param isselected
     */
    private void channelResult(boolean isselected) {
        // Records the new state, refreshes the channel label and icon, and broadcasts the change
        // so other screens can update.
        mNews.setSelected(isselected);
        String filename = mNews.getChannelType() + ".png";
        InputStream is = null;
        try {
            is = NewsApplication.getInstance().getAssets().open(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable d = getResources().getDrawable(R.drawable.news_add_channel_icon);
        // Makes the icon bounds 20 px larger than its minimum in each dimension.
        d.setBounds(0, 0, d.getMinimumWidth() + 20, d.getMinimumHeight() + 20);
        tv_add_channel.setCompoundDrawables(d, null, null, null);
        tv_add_channel.setText(String.format(getString(R.string.news_detail_channel_info), mNews.getChannel().getChannelName()));
        Intent intent = new Intent("com.dralelin.news.subscribe.change.action");
        sendBroadcast(intent);
    }

    @Override
    public void reloadData() {
        // Called from the retry control of LoadTipsView and repeats the first, non-refresh load.
        loadNewsDetail(false, getNewsDatailRequestModel());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch while the comment popup is open hides the soft keyboard.
        if (comment != null && comment.isShowing()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContentWeView.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 操作事件
     * @param v
     */
    @OnClick({R.id.back_btn, R.id.lay_img_back, R.id.lay_comment,
            R.id.img_editcomment, R.id.lay_img_next_news, R.id.tv_favorite_news,
            R.id.img_share, R.id.tv_add_channel, R.id.img_process_left, R.id.tv_website})
    public void viewonclick(View v) {
        // Both back ids run onBackPressed, which also reports the click and saves the scroll
        // position.
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.lay_img_back:
                onBackPressed();
                break;
            case R.id.lay_img_next_news:
                updateScrollPosition();
                dralelinController.reportClick(2, 2, 1);
                // Shows a toast when the loaded item gave no next id, or when nothing has loaded
                // yet.
                if (mNextNews == null || TextUtils.isEmpty(mNextNews.getNewsId())) {
                    ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, "没有下一条新闻");
                } else {
                    // Type 1 opens another detail screen, type 2 the image screen and type 3 the
                    // video screen. Any other type starts nothing, yet this screen still finishes.
                    switch (mNextNews.getNewsType()) {
                        case 1:
                            intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                            intent.putExtra(NewsItem.channelTypeKey, mNextNews.getChannelType());
                            intent.putExtra(NewsItem.originalNewsIdKey, mNextNews.getOriginalNewsId());
                            intent.putExtra(NewsItem.isListIntoKey, true);
                            intent.putExtra(NewsItem.newsTypeKey, mNextNews.getNewsType());
                            intent.putExtra(NewsItem.newsIdKey, mNextNews.getNewsId());
                            intent.putExtra("isHotDetail", mIsHotDetail);
                            intent.putExtra("news", mNextNews);
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(NewsDetailActivity.this, ImageActivity.class);
                            intent.putExtra("news", mNextNews);
                            intent.putExtra(NewsItem.isListIntoKey, isListInto);
                            intent.putExtra("isHotDetail", mIsHotDetail);
                            startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(NewsDetailActivity.this, VideoActivity.class);
                            intent.putExtra(NewsItem.channelTypeKey, mNextNews.getChannelType());
                            intent.putExtra(NewsItem.newsTypeKey, mNextNews.getNewsType());
                            intent.putExtra(NewsItem.newsIdKey, mNextNews.getNewsId());
                            intent.putExtra("news", mNextNews);
                            startActivity(intent);
                            break;
                    }
                    finish();
                }
                break;

            // The popup is built once and then reused. toggleSoftInput then brings up the keyboard
            // for typing.
            case R.id.img_editcomment: {
                if (comment == null) {
                    comment = new CommentSharePopup(NewsDetailActivity.this, mNews,
                            null);
                    comment.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    comment.setFocusable(true);
                    comment.setBackgroundDrawable(new BitmapDrawable());
                    comment.setOutsideTouchable(false);
                    comment.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    comment.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                } else {
                    comment.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                dralelinController.reportClick(2, 3, 1);
            }
            break;
            case R.id.lay_comment: {
                dralelinController.reportClick(2, 3, 1);
                intent = new Intent(NewsDetailActivity.this, NewCommentV2Activity.class);
                intent.putExtra("news", mNews);
                // The badge tag holds the real comment count, which may exceed the 999+ shown. A
                // missing or empty tag sends 0.
                int nums = mTxtCommentCount.getTag() != null && !TextUtils.isEmpty(mTxtCommentCount.getTag().toString()) ? Integer.valueOf(mTxtCommentCount.getTag().toString()) : 0;
                intent.putExtra("number", nums);
                // Request code 1 is matched in onActivityResult to take back the updated count.
                startActivityForResult(intent, 1);
                mTxtCommentCount.setBackgroundResource(R.drawable.news_detail_comment_bg_gray);
            }
            break;
            case R.id.img_share:
                ShareSDK.initSDK(this);
                ShareInfo.showNewsShare(NewsDetailActivity.this, false, null, mNews, null, null);
                dralelinController.reportClick(2, 5, 1);
                break;
            case R.id.tv_favorite_news:
                dralelinController.reportClick(2, 4, 1);
                subUserFavorite();
                break;
            case R.id.tv_add_channel:
                channelAddOrDelete();
                break;
            case R.id.img_process_left:
                dralelinController.reportClick(2, 6, 1);
                getSlidingMenu().toggle();
                break;
            case R.id.tv_website:
                // Tag 1 is set in getDetailSuccess only when the item has an original URL, so the
                // browser opens only for a real link.
                if (v.getTag() != null && Integer.parseInt(v.getTag().toString()) == 1) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(tv_website.getText().toString()));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 提交用户收藏状态
     */
    private void subUserFavorite() {
        // Does nothing while a previous request is pending. With no network it shows an error and
        // keeps mIsCollect true so the user can retry.
        if (mIsCollect) {
            if (!NetworkUtils
                    .isNetworkConnected(getApplicationContext())) {
                ToastHelper.showHudToast(getApplicationContext(),
                        R.drawable.sad,
                        getString(R.string.network_exception_message));
            } else {
                mIsCollect = false;
                // The current favorite state picks the operation. The reply arrives as message
                // code 42 and is handled by favOperation.
                if (isFavorite) {
                    operateType = TYPE_CANCEL_FAVORITE;
                } else {
                    operateType = TYPE_SUBMIT_FAVORITE;
                }
                dralelinController.reportShareType(mNewsId, mNewsType, mChannelType, operateType);
            }
        }
    }

    // ----------------------------------------------------------------
    // Response
    // ----------------------------------------------------------------

    public void getNewsCommentCount() {
        dralelinController.reportOriginal(originalNewsId, mChannelType);
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 访问新闻详情
     * @param isRefresh
     * @param p
     */
    public void loadNewsDetail(boolean isRefresh, NewsDetailParams p) {
        // A refresh (isRefresh true, sent by code 52) reloads quietly without the progress view.
        dralelinController.submitRequestWithLog(p, isRefresh);
        if (!isRefresh) {
            mLoadTipsView.showProgress();
        }
    }

    public NewsDetailParams getNewsDatailRequestModel() {
        NewsDetailParams p = new NewsDetailParams();
        p.setIsHotDetail(mIsHotDetail);
        p.setNewsType(mNewsType);
        p.setChannelType(mChannelType);
        p.setNewsId(mNewsId);
        p.setOriginalId(originalNewsId);
        p.setUserId(UserSession.getUserId(getApplicationContext()));
        return p;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login (REQUEST_LOGIN) the favorite action is retried.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    subUserFavorite();
                    break;
            }
        }
        // The comment screen returns its count under "number". Only positive values update the
        // badge, and only this branch calls super.
        if(requestCode == 1 && resultCode == RESULT_OK && data !=null){
            int number = data.getIntExtra("number", 0);
            if(number > 0){
                mTxtCommentCount.setVisibility(View.VISIBLE);
                mTxtCommentCount.setText(String.valueOf(number));
                mTxtCommentCount.setTag(number);
                mTxtCommentCount.setBackgroundResource(R.drawable.news_detail_comment_bg_gray);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void handleMessage_(Message msg) {
        // Messages that arrive after the screen starts finishing are ignored.
        if (!isFinishing())
            switch (msg.what) {
                case 0:
                    ProgressHUD.dismissCurrent();
                    if (msg.obj instanceof SessionState) {
                        SessionState state = (SessionState) msg.obj;
                        Toast.makeText(this, state.getName(), Toast.LENGTH_LONG).show();
                        // Session replies with an index below 3 reload the detail, and index 3 or
                        // higher shows the error text instead. onDestroy resets the index to 0.
                        if (state.getIndex() >= 3) {
                            mLoadTipsView.showText();
                            return;
                        } else {
                            loadNewsDetail(false, getNewsDatailRequestModel());
                        }
                    }
                    break;
                case 5:
                    if (!isFinishing() && mProgressHUD.isShowing())
                        mProgressHUD.dismiss();
                    // Flips the subscription flag through channelResult and hides the add-channel
                    // view once subscribed.
                    channelResult(!mNews.isSelected());
                    tv_add_channel.setVisibility(mNews.isSelected() ? View.GONE : View.VISIBLE);
                    ToastHelper.showHudToast(this, R.drawable.hook, mNews.isSelected() ? "关注成功" : "取消关注成功");
                    break;
                case 40:
                    getDetailSuccess(msg);
                    break;
                case 41:
                    // The favorite state queried in getDetailSuccess picks the hover or plain icon
                    // from the current theme.
                    isFavorite = (Boolean) msg.obj;
                    Drawable newsDrawable;
                    if (isFavorite) {
                        TypedValue tv = new TypedValue();
                        getTheme().resolveAttribute(R.attr.news_favorite_hover_background, tv, true);
                        newsDrawable = getResources().getDrawable(tv.resourceId);
                    } else {
                        TypedValue tv = new TypedValue();
                        getTheme().resolveAttribute(R.attr.news_favorite_background, tv, true);
                        newsDrawable = getResources().getDrawable(tv.resourceId);
                    }
                    tv_favorite_news.setImageDrawable(newsDrawable);
                    break;
                case 42:
                    // The broadcast goes out before favOperation applies the favorite result.
                    sendBroadcast(new Intent("com.dralelin.news.news.ui.setingActivity.outlogin"));
                    favOperation(msg);
                    break;
                case 51:
                    commentCount(msg);
                    break;
                case 52:
                    loadNewsDetail(true, getNewsDatailRequestModel());
                    break;
                case 53:
                    if (!isFinishing() && mProgressHUD.isShowing())
                        mProgressHUD.dismiss();
                    ToastHelper.showToast(this, msg.obj.toString());
                    break;
                default:
                    break;
            }
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 收藏操作
     * @param msg
     */
    private void favOperation(Message msg) {
        // Re-opens favorite taps whatever the outcome. The state, event and icon change only when
        // the server reports success.
        mIsCollect = true;
        boolean result = (Boolean) msg.obj;
        if (result) {
            isFavorite = !isFavorite;
            Drawable inDrawable;
            ToggleFlag event = new ToggleFlag();
            event.setFlag(isFavorite);
            EventBus.getDefault().post(event);
            if (isFavorite) {
                ToastHelper.showHudToast(this, R.drawable.hook, "收藏成功");
                TypedValue tv = new TypedValue();
                getTheme().resolveAttribute(R.attr.news_favorite_hover_background, tv, true);
                inDrawable = getResources().getDrawable(tv.resourceId);
            } else {
                ToastHelper.showHudToast(this, R.drawable.hook, "取消收藏");
                TypedValue tv = new TypedValue();
                getTheme().resolveAttribute(R.attr.news_favorite_background, tv, true);
                inDrawable = getResources().getDrawable(tv.resourceId);
            }
            tv_favorite_news.setImageDrawable(inDrawable);
        }
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 评论数量操作
     * @param msg
     */
    void commentCount(Message msg) {
        // A count of -1 falls back to the count stored on mNews. Otherwise counts of 0 or less
        // hide the badge.
        int commentcount = Integer.parseInt(msg.obj.toString());
        if (commentcount != -1) {
            if (commentcount <= 0) {
                mTxtCommentCount.setVisibility(View.GONE);
            } else {
                mTxtCommentCount.setVisibility(View.VISIBLE);
            }
            // Display is capped: 998 shows "998" and 1000 shows "999+", while the tag keeps the
            // exact number for later increments.
            if (commentcount < 1000) {
                mTxtCommentCount.setText(String.valueOf(commentcount));
            } else {
                mTxtCommentCount.setText("999+");
            }
            mTxtCommentCount.setTag(commentcount);
        } else {
            if (mNews != null) {
                if (mNews.getCommentCount() < 1000) {
                    mTxtCommentCount.setText(String.valueOf(mNews.getCommentCount()));
                } else {
                    mTxtCommentCount.setText("999+");
                }
                mTxtCommentCount.setTag(mNews.getCommentCount());
            }
        }
        if (mTxtCommentCount.getVisibility() == View.VISIBLE) {
            // Badge text longer than one character, such as "12" or "999+", switches the width to
            // wrap its content.
            if (mTxtCommentCount.getText().length() > 1) {
                mTxtCommentCount.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTxtCommentCount.requestLayout();
            }
        }
        tempscode = NewsApplication.getInstance().getDisplayMode();
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 新闻详情数据获取成功
     * @param msg
     */
    private void getDetailSuccess(Message msg) {
        // mNextNews is filled from the next* fields before the current ids are overwritten below.
        mNews = (NewsItem) msg.obj;
        mNextNews = new NewsItem();
        mNextNews.setNewsId(mNews.getNextNewsId());
        mNextNews.setChannelType(mNews.getNextChannelType());
        mNextNews.setNewsType(mNews.getNextNewsType());
        mNextNews.setVideoUrl(mNews.getNextVideoUrl());
        mNextNews.setOriginalNewsId(mNews.getNextOriginalId());
        FileUtils.prefetch(mNews.getSummary());
        // Writing the intent's channel type into the item first means the reassignment below
        // leaves mChannelType unchanged. With an intent channel of 5 and a server value of 7, both
        // end up as 5.
        mNews.setChannelType(mChannelType);
        mIsHotDetail = getIntent().getStringExtra("isHotDetail");
        mNewsType = mNews.getNewsType();
        mChannelType = mNews.getChannelType();
        mNewsId = mNews.getNewsId();
        originalNewsId = mNews.getOriginalNewsId();
        // The favorite state reply comes back as code 41. The comment count request is issued
        // next.
        dralelinController.queryFavoriteState(mChannelType, mNewsType, mNewsId);
        getNewsCommentCount();
        // A read record is sent only for items opened from a list and only when the network is
        // available.
        if (mNews.isListInto() && NetworkUtils2.isAvailable(this))
            dralelinController.submitReadRecord(mNews.getNewsId(), mChannelType, mNews.getDate(), mNews.getNewsType(), mNews.getOriginalNewsId(), mIsHotDetail);
        updateUI(mNews);
        // The right-hand menu is built only once per screen, on the first load with progress,
        // hosting a ProcessFragment in right_info_lay. State-loss commit allows this after state
        // has been saved.
        if (mNews.hasProgress() && slidingMenu == null) {
            slidingMenu = getSlidingMenu();
            this.slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
            this.slidingMenu.setShadowDrawable(R.drawable.shadow);
            this.slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            this.slidingMenu.setFadeDegree(0.35F);
            this.slidingMenu.setMode(SlidingMenu.RIGHT);
            this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            sRightView = View.inflate(getApplicationContext(), R.layout.news_home_slidemenu_layout, null);
            mProcessFragment = ProcessFragment.newInstance(mNews);
            this.slidingMenu.setSecondaryMenu(sRightView);
            getSupportFragmentManager().beginTransaction().add(R.id.right_info_lay, mProcessFragment).commitAllowingStateLoss();
        }
        // Items without progress turn off the swipe gesture that would open the menu.
        if (!mNews.hasProgress()) {
            getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
        NewsReadPrefs.markRead(this, mNews.getOriginalNewsId(), String.valueOf(mNews.getChannelType()));
        // Exactly one list in the home screen is asked to mark this item as read. The search
        // results are updated only when the home screen is also present.
        if (mHomeActivity != null) {
            if (mHomeActivity.getHotNewsFragment() != null)
                mHomeActivity.getHotNewsFragment().refreshReadState(mNews.getChannelType(), mNews.getOriginalNewsId());
            else if (mHomeActivity.getHostDataShowFragment() != null && mHomeActivity.getHostHotNewsFragment() != null)
                mHomeActivity.getHostHotNewsFragment().refreshReadState(mNews.getChannelType(), mNews.getOriginalNewsId());
            else
                mHomeActivity.getNewsFragment().updateNewsItem(mNews.getChannelType(), mNews.getOriginalNewsId());
            if (mSearchActivity != null)
                mSearchActivity.updateItem(mNews.getChannelType(), mNews.getOriginalNewsId());
        }
        // The tag tells viewonclick whether the website text is a usable URL.
        if (TextUtils.isEmpty(mNews.getOriginalUrl())) {
            tv_website.setTag(0);
        } else {
            tv_website.setTag(1);
        }
        tv_website.setText(TextUtils.isEmpty(mNews.getOriginalUrl()) ? "" : mNews.getOriginalUrl());
    }

    @Override
    public void onOpen() {
        mImgProcessTag.setImageResource(R.drawable.news_detail_process_tag_arrow);
    }

    @Override
    public void onClosed() {
        mImgProcessTag.setImageResource(R.drawable.news_detail_process_tag);
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 页面销毁
     */
    @Override
    protected void onDestroy() {
        // Resets the shared session index so the next detail screen starts its retries from 0.
        SessionState.getInstance().setIndex(0);
        ActivityStack.getInstance().finishActivity(NewsDetailActivity.this);
        EventBus.getDefault().unregister(this);
        // Nulls the injected view fields, so nothing below may use them.
        ButterKnife.reset(this);
        if (mNews != null && !TextUtils.isEmpty(mNews.getThumbImageUrlValue()))
            FileUtils.renameJpgToDat(mNews.getThumbImageUrlValue());

        // Starts the home screen when the top task is not rooted at it, so leaving this screen
        // returns the user there.
        if (isMainExists()) {// 检测主页面是否存在
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), NewsHomeActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
        super.onDestroy();
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 评论增加积分
     * @param event
     */
    public void onEventMainThread(CommentResponse event) {
        // The points toast is shown only for a signed-in user whose id differs from the default id
        // and whose score is non-zero. Everyone else sees the plain success text.
        if (event.isSuccess()) {
            int oricommentScore = (Integer) event.getOriComment();
            if (UserSession.getUser(this) != null && !UserSession.getUser(this).getUserId().equals(SettingsPrefs.getDefaultUserId(this))) {
                if (oricommentScore == 0)
                    ToastHelper.showToast(getApplicationContext(), "评论成功");
                else {
                    ToastHelper.showToast(getApplicationContext(), "积分" + "+" + oricommentScore);
                }
            } else {
                ToastHelper.showToast(getApplicationContext(), "评论成功");
            }
            // Increments from the tag rather than the visible text, so a tag of 999 becomes 1000
            // and displays "999+". A hidden or empty badge is reset to 1 and shown.
            if (mTxtCommentCount.getVisibility() == View.VISIBLE
                    && !TextUtils.isEmpty(mTxtCommentCount.getText().toString())) {
                String temp = mTxtCommentCount.getTag() != null ? mTxtCommentCount
                        .getTag().toString().trim() : "0";
                int count = Integer.parseInt(temp) + 1;
                if (count <= 999) {
                    mTxtCommentCount.setText(count + "");
                } else {
                    mTxtCommentCount.setText("999+");
                }
                mTxtCommentCount.setTag(count);
            } else {
                mTxtCommentCount.setText("1");
                mTxtCommentCount.setTag(1);
                mTxtCommentCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @Function: com.dralelin.news.news.ui.NewsDetailActivity
     * @Description: 新闻数据更新
     * @param news
     */
    private void updateUI(NewsItem news) {
        if (news != null) {
            // Re-enables the bottom actions, then disables comment, favorite and share again for
            // items whose audit status is non-zero. Next stays enabled.
            setViewClickAble(true);
            if (news.getAuditStatus() != 0) {
                mImgComment.setEnabled(false);
                tv_favorite_news.setEnabled(false);
                mImgShare.setEnabled(false);
            }
            if (news.hasProgress()) {
                mImgProcessTag.setVisibility(View.VISIBLE);
            } else {
                mImgProcessTag.setVisibility(View.GONE);
            }
            mPublisher = news.getPublisher();
            // For a subscribed channel, the add-channel view is hidden.
            if (mNews.isSelected()) {
                tv_add_channel.setVisibility(View.GONE);
            }
            tv_add_channel.setText(String.format(getString(R.string.news_detail_channel_info), mNews.getChannel().getChannelName()));
            // The channel icon is an asset named after the channel type, for example channel 3
            // loads "3.png".
            String filename = mNews.getChannelType() + ".png";
            InputStream is = null;
            try {
                is = NewsApplication.getInstance().getAssets().open(filename);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Drawable d = InputStream2Drawable(is);
            d.setBounds(0, 0, d.getIntrinsicWidth() + 20, d.getIntrinsicHeight() + 20);
            tv_add_channel.setCompoundDrawables(d, null, null, null);
            String content = TextUtils.isEmpty(news.getContentValue()) ? "" : news.getContentValue();
            list_pic = new ArrayList();
            if (mContentWeView != null) {
                // Content is formatted for mWidth and loaded with an about:blank base URL. A null
                // content value is replaced with "".
                mContentWeView.loadDataWithBaseURL(
                        "about:blank",
                        NewsHtmlFormatter.formatNewsContent(content, mWidth, list_pic), "text/html",
                        ENCODING, null);
            }
            // When the screen was not opened from a list, the next control is hidden and the badge
            // is moved left by a seventh of the screen width, for example 154 px on a 1080 px
            // screen.
            if (!isListInto) {
                mImgNextNews.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                lp.setMargins(screenWidth / 7, 2, 0, 0);
                mTxtCommentCount.setLayoutParams(lp);
            }
        }
    }

    public Bitmap InputStream2Bitmap(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

    public Drawable bitmap2Drawable(Bitmap bm) {
        return new BitmapDrawable(bm);
    }

    /**
     * Decodes the stream with BitmapFactory and wraps the bitmap in a BitmapDrawable.
     */
    public Drawable InputStream2Drawable(InputStream is) {
        Bitmap bm = InputStream2Bitmap(is);
        return bitmap2Drawable(bm);
    }
}
