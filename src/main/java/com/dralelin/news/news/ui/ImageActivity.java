/*
 * Shows an image-gallery news item in a ViewPager, with a title, a per-image caption, a page
 * index, a comment badge and actions for favorite, share, comment, download, external link and
 * next item. onCreate reads the NewsItem from the intent, binds views, then sends requests through
 * NewsApi, whose results come back as Messages to handleMessage, keyed by message.what. The news
 * field is shared by nearly every method and is dereferenced without null checks in many of them,
 * so it must be set from readIntentExtras on. Page changes update the index, caption and prefetch.
 * Comment posts arrive through EventBus in onEventMainThread.
 */
package com.dralelin.news.news.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import de.greenrobot.event.EventBus;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.event.CommentResponse;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.NewsReadPrefs;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.news.adapter.ImageCollectionAdapter;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.request2.NewsDetailParams;
import com.dralelin.news.request2.SessionState;
import com.dralelin.news.user.account.UserSession;

import java.util.List;

/**
 * Listens to ViewPager page changes and to the load-tips view's retry, which reaches reloadData
 * and then refreshNews(true).
 */
public class ImageActivity extends AllActivityBaseActivity implements ViewPager.OnPageChangeListener,ReloadListener{
	/**
	 * Rebuilt on every showNews call and null until the first news arrives, which is why the
	 * img_download branch checks getAdapter() first.
	 */
	private ImageCollectionAdapter adapter;

	@InjectView(R.id.news_fragment_root_layout)			ViewGroup news_fragment_root_layout;
	@InjectView(R.id.layTop)							View mLayoutTop;
	@InjectView(R.id.lay_news_bottom)					RelativeLayout mLayBottom;
	@InjectView(R.id.lay_content)						RelativeLayout mLayContent;
	@InjectView(R.id.load_tips_view)					LoadTipsView   mLoadTipsView;
	@InjectView(R.id.txt_news_title)    				TextView mTxtNewsTitle;
	@InjectView(R.id.txt_news_index)    				TextView mTxtImgIndex;
	@InjectView(R.id.txt_news_content)					TextView mTxtNewsContent;
	@InjectView(R.id.txt_comment_count) 				TextView mTxtCommentCount;
	@InjectView(R.id.viewpager)							ViewPager  mViewPager;
	@InjectView(R.id.lay_comment)						View mImgComment;
	@InjectView(R.id.lay_img_next_news)					View mImgNextNews;
	@InjectView(R.id.img_share)							ImageView mImgShare;
	@InjectView(R.id.img_fav)							ImageView mImgFav;
	@InjectView(R.id.tb_toolbar)				 		Toolbar head;
	@InjectView(R.id.tv_website)				 		TextView tv_website;
	
	/**
	 * Read from the "isHotDetail" extra and passed on to detail requests, the hot-detail report
	 * and next-item intents.
	 */
	public String hotDetail;
	private TranslateAnimation hideTopAnim,hideBottomAnim,showTopAnim,showBottomAnim;
	private NewsApi dataManager;
	private ProgressHUD loadingDialog;
	private NewsItem news;
	private String newsId;
	private String userId;
	/**
	 * From the isListIntoKey extra; when false, showNews hides the next-news button, and the value
	 * is passed on unchanged to the next item.
	 */
	private boolean hasNext;
	/**
	 * Holds the next item, filled in case 40 from news's next* getters; openNextNews reads it to
	 * decide where to go.
	 */
	private NewsItem shareNews;
	private RecommendImgFragment recommendFragment; 
	private NewsHomeActivity newsHomeActivity;
	private int currentPage;
	
	/**
	 * Receives NewsApi results on this activity; onCreate passes it to the NewsApi constructor.
	 */
	private  ImageActivityHandler handler = new ImageActivityHandler(this);
	
	/**
	 * The type of message.obj depends on the case: a Boolean for 41 and 42, a value whose toString
	 * parses as an int for 51, and a NewsItem for 40.
	 */
	public void handleMessage(Message message) {
		switch (message.what) {
			// favorite request finished
			case 42:
				// This broadcast is sent on every favorite result, whether or not the server
				// accepted the change.
				sendBroadcast(new Intent("com.dralelin.news.news.ui.setingActivity.outlogin"));
				onFavoriteResult(message);
				break;
			// favorite state loaded
			case 41:
				// obj must be a non-null Boolean here, or unboxing throws.
				favorited = (Boolean) message.obj;
				Drawable drawable = favorited ? getResources().getDrawable(R.drawable.news_detail_favorite_hover_white) : getResources().getDrawable(R.drawable.news_detail_favorite_white);
				mImgFav.setImageDrawable(drawable);
				
				break;
				
			// comment count loaded
			case 51:
				// A total of -1 falls back to the count carried on news, so obj "-1" with news
				// holding 12 shows "12".
				int total = Integer.parseInt(message.obj.toString());
				if (total == -1 && news != null) {
					total = news.getCommentCount();
				}
				// The text is capped and the tag keeps the true count: 1500 shows "999+" and
				// stores 1500, so later increments continue from 1500.
				if (total <= 999) {
					mTxtCommentCount.setText(String.valueOf(total));
				} else {
					mTxtCommentCount.setText("999+");
				}
				mTxtCommentCount.setTag(total);
				// Zero or a negative total hides the badge entirely.
				if (total <= 0) {
					mTxtCommentCount.setVisibility(View.GONE);
				} else {
					mTxtCommentCount.setVisibility(View.VISIBLE);
				}
				// Any text longer than one character, such as "12" or "999+", switches the width
				// to wrap content so the badge can grow.
				if(mTxtCommentCount.getVisibility() == View.VISIBLE && mTxtCommentCount.getText().length() > 1){
					mTxtCommentCount.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
					mTxtCommentCount.requestLayout();
				}
				
				break;
			// reload
			case 52:
				requestComments(true);
				break;
			// request failed
			case 0:
				String message1 = message.obj.toString();
				ToastHelper.showHudToast(getApplicationContext(), R.drawable.error, message1);
				mLoadTipsView.showText();
				// A SessionState retries the request without the progress view until its index
				// reaches 3; from then on it shows the tips text and returns.
				if (message.obj instanceof SessionState) {
					SessionState session = (SessionState) message.obj;
					ToastHelper.showHudToast(getApplicationContext(), R.drawable.error, message1);
					if (session.getIndex() >= 3) {
						mLoadTipsView.showText();
						return;
					}
					// 请求重新上次连接地址
					requestComments(true);
				}
				break;
			// news loaded
			case 40:
				// The loaded item replaces the intent's news, and its next* fields are copied into
				// shareNews for openNextNews.
				ImageActivity.this.news = (NewsItem) message.obj;
				shareNews =  new NewsItem();
				shareNews.setNewsId(news.getNextNewsId()); 
				shareNews.setChannelType(news.getNextChannelType());
				shareNews.setNewsType(news.getNextNewsType());
				shareNews.setVideoUrl(news.getNextVideoUrl());
				shareNews.setOriginalNewsId(news.getNextOriginalId());
				showNews(ImageActivity.this.news);
				// The hot-detail report is sent only for items opened from a list, and only on
				// Wi-Fi.
				if(news.isListInto()){
					if(NetworkUtils2.isWifi(ImageActivity.this)){
						dataManager.reportHotDetail(news.getNewsId(), news.getChannelType(), news.getDate(),news.getNewsType(), news.getOriginalNewsId(),hotDetail);
					}
				}
				//标记已读
				NewsReadPrefs.markRead(this, news.getOriginalNewsId(), String.valueOf(news.getChannelType()));
				//通知未读
				if(newsHomeActivity != null){
					newsHomeActivity.getNewsFragment().updateNewsItem(news.getChannelType(), news.getOriginalNewsId());
				}
				
				break;
		}
	}
	/**
	 * Builds a fresh adapter from the image URLs, shows the first page's index and caption,
	 * removes the load tips, enables the actions and sets up the external link. A null news shows
	 * the tips text instead.
	 */
	private void showNews(NewsItem news) {
		if (news != null) {
			ImageActivity.this.news.setCommentCount(news.getCommentCount());
			ImageActivity.this.news = news;
			mTxtNewsTitle.setText(news.getNewsTitle());
			mTxtNewsContent.setText(news.getContentValue());
			adapter = new ImageCollectionAdapter(this, news.getImageUrls());
			adapter.setFragmentManager(getSupportFragmentManager());
			adapter.setFragment(recommendFragment);
			adapter.setOnLongClickListener(new ImageDownloadDialogListener(this));
	    	mViewPager.setAdapter(adapter);
	    	// onPageSelected treats the adapter's last page as separate from the images, so the
	    	// total is one less than the adapter count: an adapter count of 6 shows "1/5".
	    	int total = adapter.getCount() - 1;
			mTxtImgIndex.setText(1 + "/" + total);
			// The try keeps a missing first image or remark from breaking the display; on failure
			// it only prints the stack trace and keeps the summary text set above.
			try {
				if (!TextUtils.isEmpty(ImageActivity.this.news.getImageRemarks().get(ImageActivity.this.news.getImageUrls().get(0)))) {
					mTxtNewsContent.setText(ImageActivity.this.news.getImageRemarks().get(ImageActivity.this.news.getImageUrls().get(0)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!hasNext) {
				mImgNextNews.setVisibility(View.GONE);
			}
			mLoadTipsView.hideView();
			// After hiding, the load tips view is detached from the root so it no longer sits over
			// the gallery.
			news_fragment_root_layout.removeView(mLoadTipsView);
			FileUtils.prefetch(news.getSummary());
			setActionsEnabled(true);
			
			// These calls store the title's layout edges in the package-visible title fields.
			titleLeft   = mTxtNewsTitle.getLeft();
			titleRight  = mTxtNewsTitle.getRight();
			titleTop    = mTxtNewsTitle.getTop();
			titleBottom = mTxtNewsTitle.getBottom();
			// Tag 1 marks a non-empty original URL and tag 0 marks none; the tv_website click
			// opens a link only on tag 1.
			tv_website.setTag(TextUtils.isEmpty(ImageActivity.this.news.getOriginalUrl()) ? 0 : 1);
			tv_website.setText(TextUtils.isEmpty(ImageActivity.this.news.getOriginalUrl()) ? "" : ImageActivity.this.news.getOriginalUrl());
				
		} else {
			mLoadTipsView.showText();
		}
	}
	/**
	 * 设置控件能否使用
	 * @param enabled true  能使用
	 * 				  false 不能使用
	 */
	private void setActionsEnabled(boolean enabled) {
		mImgComment.setEnabled(enabled);
		mImgFav.setEnabled(enabled);
		mImgShare.setEnabled(enabled);
		mImgNextNews.setEnabled(enabled);
	}
	/**
	 * Set from the server in case 41 and flipped by onFavoriteResult once a toggle succeeds.
	 */
	private boolean favorited;
	/**
	 * The last action sent by toggleFavorite.
	 */
	private int favAction;
	private void onFavoriteResult(Message message) {
		// Relies on loadingDialog having been set by toggleFavorite before this result arrives.
		if (!isFinishing() && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		boolean isChecked = (Boolean) message.obj;
		// A true result means the toggle succeeded, so the local flag flips and the icon follows
		// it; false leaves both as they were.
		if (isChecked) {
			favorited = !favorited;
			Drawable drawable = favorited ? getResources().getDrawable(R.drawable.news_detail_favorite_hover_white) : getResources().getDrawable(R.drawable.news_detail_favorite_white);
			mImgFav.setImageDrawable(drawable);
		}
	}
	/**
	 * Called on reload with noLoading true, so no progress view appears during the retry.
	 */
	private void refreshNews(boolean noLoading) {
		if (news == null) {
			ToastHelper.showHudToast(getApplicationContext(), R.drawable.error, getString(R.string.base_load_err));
			mLoadTipsView.showText();
		} else {
			requestComments(noLoading);
		}
	}
	private void requestComments(boolean noLoading) {
		// The original-id parameter takes the newsId field, which may be "-1", while the news-id
		// parameter comes straight from news; the result returns through the handler.
		NewsDetailParams parameter = new NewsDetailParams();
		parameter.setIsHotDetail(hotDetail);
		parameter.setNewsType(news.getNewsType());
		parameter.setChannelType(news.getChannelType());
		parameter.setNewsId(news.getNewsId());
		parameter.setOriginalId(newsId);
		parameter.setUserId(UserSession.getUserId(getApplicationContext()));
		dataManager.submitRequestWithLog(parameter, noLoading);
		// The progress view is shown only when loading is wanted, as on the first request.
		if (!noLoading) {
			mLoadTipsView.showProgress();
		}
	}
	/**
	 * The "news" extra is required: newsId is read from it at once.
	 */
	private void readIntentExtras() {
		hotDetail = getIntent().getStringExtra("isHotDetail");
		news = (NewsItem)getIntent().getSerializableExtra("news");
		hasNext = getIntent().getBooleanExtra(NewsItem.isListIntoKey, false);
		newsId = news.getNewsId();
		// An empty id becomes "-1", and requestComments and requestNewsStats then send that value.
		if (TextUtils.isEmpty(newsId)) {
			newsId = "-1";
		}
		userId = UserSession.getUserId(this);
		// May be null when no NewsHomeActivity is on the stack; case 40 checks for that before
		// using it.
		newsHomeActivity = (NewsHomeActivity)ActivityStack.getInstance().findActivityByClassName("NewsHomeActivity");
	}
	private void initViews() {
		// Injection must follow setContentView and come before any view field is used.
		ButterKnife.inject(this);
		this.setSupportActionBar(head);
		mViewPager.setOnPageChangeListener(this);
		//在viewpager上添加长按事件
		mViewPager.setOnLongClickListener(new ImageLongClickListener(this)); 
		mTxtNewsContent.setMovementMethod(new ScrollingMovementMethod());
		mLoadTipsView.setOnReloadDataListener(this);
		// Actions stay disabled until showNews has content to act on.
		setActionsEnabled(false);
		
		//初始化推荐Fragment
		recommendFragment = new RecommendImgFragment();
		// The fragment gets the intent's news here, and showNews hands it to each new adapter.
		Bundle bundle = new Bundle();
		bundle.putSerializable("news", news);
		recommendFragment.setArguments(bundle);
		
	}
	/** 初始化动画设置 */
	private void initAnimations() {
		// The top slides 100 pixels and the bottom 500; show animations last 400 ms and hide
		// animations 500 ms, and their listeners receive this activity.
		showTopAnim = new TranslateAnimation(0, 0, -100, 0);
		showTopAnim.setDuration(400);
		showTopAnim.setAnimationListener(new ImageHeadShowAnimationListener(this));
		
		showBottomAnim = new TranslateAnimation(0, 0, 500, 0);
		showBottomAnim.setDuration(400);
		showBottomAnim.setAnimationListener(new ImageBottomShowAnimationListener(this));
		
		hideTopAnim = new TranslateAnimation(0, 0, 0, -100);
		hideTopAnim.setDuration(500);
		hideTopAnim.setAnimationListener(new ImageHeadHideAnimationListener(this));
		
		hideBottomAnim = new TranslateAnimation(0, 0, 0, 500);
		hideBottomAnim.setDuration(500);
		hideBottomAnim.setAnimationListener(new ImageBottomHideAnimationListener(this));
	}
	
	/**
	 * The first load shows the progress view; a missing news shows an error toast and the tips
	 * text instead.
	 */
	private void requestInitialData() {
		if (news == null) {
			ToastHelper.showHudToast(getApplicationContext(), R.drawable.error, getString(R.string.base_load_err));
			mLoadTipsView.showText();
		} else {
			requestComments(false);
		}
	}
	/**
	 * Needs a network; the action is chosen from the current favorited state, which is flipped
	 * only later, in onFavoriteResult.
	 */
	private void toggleFavorite() {
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			if (favorited) {
				// remove from favorites
				favAction = 2;
			} else {
				// add to favorites
				favAction = 1;
			}
			loadingDialog = ProgressHUD.showMessage(this, !favorited ? "正在收藏中..." : "取消收藏中...");
			dataManager.reportShareType(news.getNewsId(), news.getNewsType(), news.getChannelType(), favAction);
		} else {
			ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, getString(R.string.net_err));
		}
	}
	public ImageCollectionAdapter getAdapter() {
		return adapter;
	}
	public ViewPager getViewPager() {
		return mViewPager;
	}
	
	/** 打开下一篇新闻 */
	public void openNextNews() {
		dataManager.reportClick(2, 2, 1);
		if (shareNews == null || TextUtils.isEmpty(shareNews.getNewsId())) {
			ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, "没有下一条新闻");
			return;
		}
		if (shareNews.getNewsType() == 2) {
			Intent intent = new Intent(this, ImageActivity.class);
			intent.putExtra("news", shareNews);
			intent.putExtra("isHotDetail", hotDetail);
			intent.putExtra(NewsItem.isListIntoKey, hasNext);
			startActivity(intent);
		} else if(shareNews.getNewsType() == 3){
			Intent intent = new Intent(this, VideoActivity.class);
			intent.putExtra("news", shareNews);
			startActivity(intent);
		}else {
			Intent intent = new Intent(this, NewsDetailActivity.class);
			intent.putExtra(NewsItem.newsTypeKey, shareNews.getNewsType());
			intent.putExtra(NewsItem.channelTypeKey, shareNews.getChannelType());
			intent.putExtra(NewsItem.newsIdKey, shareNews.getNewsId());
			intent.putExtra(NewsItem.isListIntoKey, hasNext);
			intent.putExtra("isHotDetail", hotDetail);
			startActivity(intent);
		}
		finish();
	}
	private int downX;
	private int downY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The down position is stored on ACTION_DOWN and compared on ACTION_UP, but the event is
		// always passed on to super whatever the motion.
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				break;
			case MotionEvent.ACTION_UP:
				int diffX = x - downX;
				int diffY = y - downY;
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 隐藏导航条和菜单
	 */
	public void hideBars() {
		// The bottom animation object is shared by the content and bottom bar, and the top one by
		// layTop and the toolbar, so each pair moves together.
		mLayContent.startAnimation(hideBottomAnim);
		mLayBottom.startAnimation(hideBottomAnim);
		mLayoutTop.startAnimation(hideTopAnim);
		head.startAnimation(hideTopAnim);
	}
	/**
	 * 显示导航条和菜单
	 */
	public void showBars() {
		
		mLayContent.startAnimation(showBottomAnim);
		mLayBottom.startAnimation(showBottomAnim);
		mLayoutTop.startAnimation(showTopAnim);
		head.startAnimation(showTopAnim);
	}
	@SuppressLint("NewApi")
	public boolean isNewsHomeRunning() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if (runningTaskInfos != null) {
			int size = runningTaskInfos.size();
			for (int i = 0; i < size; i++) {
				if ("com.dralelin.news.news.ui.NewsHomeActivity".equals(runningTaskInfos.get(i).baseActivity.getClassName())) {
					return true;
				}
			}
			return false;
		}
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// userId is refreshed on every result. Request 100 with RESULT_OK retries the favorite
		// toggle, and request 1 comes back from the comment screen opened in viewonclick.
		userId = SettingsPrefs.getUserId(getApplication());
		if (resultCode == RESULT_OK && requestCode == 100) {
			toggleFavorite();
		} 
		if (requestCode == 1 && resultCode == RESULT_OK ) {
			if(data!=null){
				int status=data.getIntExtra("number", 0);
				// Only a positive "number" updates the badge; zero or a missing extra leaves it
				// unchanged.
				if(status>0){
					mTxtCommentCount.setVisibility(View.VISIBLE);
					mTxtCommentCount.setText(String.valueOf(status));
					mTxtCommentCount.setTag(status);
					mTxtCommentCount.setBackgroundResource(R.drawable.news_detail_comment_bg_gray);
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is chosen before setContentView so the layout inflates with it.
		// readIntentExtras must precede initViews because the recommend fragment needs news, and
		// dataManager must exist before any request.
		super.onCreate(savedInstanceState);
		if (SettingsPrefs.isNightMode(this)) {
			setTheme(R.style.news_style_night_theme);
		} else {
			setTheme(R.style.news_style_day_theme);
		}
		setContentView(R.layout.news_image_detail_layout);
		ActivityStack.getInstance().addActivity(this);
		ShareSDK.initSDK(this);
		dataManager = new NewsApi(this, handler);
		EventBus.getDefault().register(this);
		readIntentExtras();
		initViews();
		requestInitialData();
		initAnimations();
		dataManager.requestNewsAction(news.getChannelType(), news.getNewsType(),news.getNewsId());
		requestNewsStats();
	}
	/**
	 * Written in showNews from the title view's layout edges.
	 */
	int titleLeft;
	int titleRight;
	int titleTop;
	int titleBottom;
	
	@Override
	protected void onDestroy() {
		// If NewsHomeActivity is not the base of the top task, the home screen is started with a
		// slide transition so closing this screen does not leave the user without it.
		ActivityStack.getInstance().finishActivity(this);
		if (!TextUtils.isEmpty(news.getThumbImageUrlValue())) {
			FileUtils.renameJpgToDat(news.getThumbImageUrlValue());
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		if(isNewsHomeRunning()){
			finish();
		}else{
			startActivity(new Intent(getApplicationContext(), NewsHomeActivity.class));
			overridePendingTransition (R.anim.slide_in_left, R.anim.slide_out_right);
			finish();
		}
		System.gc();
	}
	/**
	 * 评论成功反馈数据
	 */
	public void onEventMainThread(CommentResponse response) {
		if(response.isSuccess()){
			int comment=(Integer)response.getOriComment(); 
			if(UserSession.getUser(ImageActivity.this)==null||UserSession.getUser(ImageActivity.this).getUserId().equals(SettingsPrefs.getDefaultUserId(ImageActivity.this))){
				ToastHelper.showToast(getApplicationContext(),"评论成功");
			}else {
				if(comment==0){
					ToastHelper.showToast(getApplicationContext(),"评论成功");
				}else {
					ToastHelper.showToast(getApplicationContext(),"积分+"+comment);
				}
			}
			// A hidden, empty badge means no count has been shown yet, so the count starts at 1.
			if(!mTxtCommentCount.isShown()&&TextUtils.isEmpty(mTxtCommentCount.getText())){
				mTxtCommentCount.setText("1");
				mTxtCommentCount.setVisibility(View.VISIBLE);
				mTxtCommentCount.setTag(1);
			}else {
				// The tag holds the true count: a tag of 999 becomes 1000, which shows "999+" and
				// stores 1000.
				String pastCount = mTxtCommentCount.getTag()!=null ?mTxtCommentCount.getTag().toString().trim():"0";
				int newcount = Integer.parseInt(pastCount) + 1;
				if (newcount <= 999) {
					mTxtCommentCount.setText( newcount + "");
				} else {
					mTxtCommentCount.setText("999+");
				}
				mTxtCommentCount.setTag(newcount);
				mTxtCommentCount.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key finishes the screen on key-up, before the key is passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 处理返回
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	/** 当前的第几张图 */
	@Override
	public void onPageSelected(int page) {
		// The last adapter page hides the bars. Other pages bring them back only when paging is
		// enabled and the bottom bar is not already shown.
		currentPage = page;
		if (page == adapter.getCount() - 1) { // 说明是最后一条
			mLayContent.setVisibility(View.INVISIBLE);
			mLayBottom.setVisibility(View.GONE);
			head.setVisibility(View.GONE);
		} else {
			if (adapter.isPagingEnabled()) {
				if (!mLayBottom.isShown()) {
					mLayContent.setVisibility(View.VISIBLE);
					mLayBottom.setVisibility(View.VISIBLE);
					head.setVisibility(View.VISIBLE);
				}
			}
		}
		// For example, page 2 with an adapter count of 6 shows "3/5".
		mTxtImgIndex.setText((page + 1) + "/" + (adapter.getCount() - 1));
		// Caption and prefetch apply only to image pages, so the extra last page is skipped.
		if (page < news.getImageUrls().size()) {
			if (!TextUtils.isEmpty(news.getImageRemarks().get(news.getImageUrls().get(page)))) {
				mTxtNewsContent.scrollTo(0, 0);
				mTxtNewsContent.setText(news.getImageRemarks().get(news.getImageUrls().get(page)));
			}
			if (news.getImageUrls().size() >= page) {
				try {
					news.setSummary(news.getImageUrls().get(page));
					FileUtils.prefetch(news.getSummary());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	@OnClick(value = {R.id.back_btn,R.id.img_back, R.id.img_download, R.id.img_editcomment, R.id.lay_comment, R.id.img_fav, R.id.img_share,R.id.lay_img_next_news,R.id.tv_website})
	public void viewonclick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
			case R.id.img_back:
				dataManager.reportClick(2, 1, 1);
				onBackPressed();
				break;
			case R.id.lay_img_next_news:
				openNextNews();
				break;
			case R.id.lay_comment:
				dataManager.reportClick(2, 3, 1);
				Intent intent = new Intent(this, NewCommentV2Activity.class);
				intent.putExtra("news", news);
				// Passes the badge's true count from its tag, or 0; the comment screen's result
				// comes back to onActivityResult with request code 1.
				intent.putExtra("number",mTxtCommentCount.getTag() != null && !TextUtils.isEmpty(mTxtCommentCount.getTag().toString()) ? Integer.valueOf(mTxtCommentCount .getTag().toString()) : 0);
				startActivityForResult(intent, 1);
				mTxtCommentCount.setBackgroundResource(R.drawable.news_detail_comment_bg_gray);
				break;
			case R.id.img_fav:
				dataManager.reportClick(2, 4, 1);
				toggleFavorite();
				break;
			case R.id.img_share:
				ShareSDK.initSDK(this);
				ShareInfo.showNewsShare(this,false, null, news,null,null);
				break;
			case R.id.tv_website://打开外链
				if(view.getTag() != null){
					// The tag was set in showNews; only 1, meaning a non-empty URL, opens the link
					// text in a viewer.
					if(Integer.parseInt(view.getTag().toString()) == 1){
						Intent intent2 = new Intent(Intent.ACTION_VIEW);
						intent2.setData(Uri.parse(tv_website.getText().toString()));
						startActivity(intent2);
					}
				}
				break;
			case R.id.img_download:
				if (getAdapter() == null) {
					break;
				}
				// Downloads the item at the pager's current position from the adapter's list.
				NetworkUtils2.downloadImage(this,getAdapter().getItems().get(getViewPager().getCurrentItem()),null);
				break;
			case R.id.img_editcomment://评论框跳出
				// The popup is created once, then reused and shown again at the bottom of the root
				// layout.
				if(commentPopup==null){
					commentPopup = new CommentSharePopup(this,news , null);
					commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
					commentPopup.setFocusable(true);
					commentPopup.setBackgroundDrawable(new BitmapDrawable());
					commentPopup.setOutsideTouchable(false);
					commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					commentPopup.showAtLocation(news_fragment_root_layout, Gravity.BOTTOM, 0, 0);
				}else {
    				commentPopup.showAtLocation(news_fragment_root_layout, Gravity.BOTTOM, 0, 0);
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
				// Toggles the soft keyboard so it can appear with the popup.
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);  
				break;
		}
	}
	private CommentSharePopup commentPopup;
	public void requestNewsStats() {
		// Uses the newsId field, so an item without an id reports "-1".
		dataManager.reportOriginal(newsId,news.getChannelType());
	}
	@Override
	public void reloadData() {
		refreshNews(true);
	}

}
