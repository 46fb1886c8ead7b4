/*
 * Hosts four tabs (index, upload, view and prize) in a TabHost, each shown as a fragment that
 * onTabChanged swaps in while the title and radio buttons follow. onCreate sets the layout and
 * static instance, initialises ShareSDK, creates the requester and the application reference, then
 * injects the views, builds the tabs, starts a background thread and requests activity info.
 * Button clicks switch tabs. The prize tab first sends users with no stored user ID to
 * LoginActivity with request 103, and a RESULT_OK reply then opens that tab. A long rightward
 * swipe or the back key finishes the screen. Activity results go to the fragment of the current
 * tab.
 */
package com.dralelin.news.activity.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.ActivityInfo;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.request.NewsRequester;
import com.dralelin.news.user.ui.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;

/**
 * 
 * <p>
 * ImpoliteHomeActivity 四个Tab页面的容器
 */
public class ImpoliteHomeActivity extends BaseActivity implements OnTabChangeListener {

	/**
	 * Set to the activity in onCreate; nothing in this class resets it.
	 */
	public static Activity instance = null;

	/**
	 * Touch-down coordinates, saved by dispatchTouchEvent so the swipe distance can be measured on
	 * release.
	 */
	private int downX, downY;
	/**
	 * The fragment of the selected tab, set in onTabChanged; onActivityResult forwards results to
	 * it.
	 */
	private ActivityResultListener currentFragment;
	/** 不文明界面最大的容器 */
	@InjectView(R.id.tabhost)
	TabHost mTabHost;
	/** 四个tab标题按钮 */
	@InjectView(R.id.act_indext_btn)
	RadioButton indext_btn;
	@InjectView(R.id.act_upload_btn)
	RadioButton upload_btn;
	@InjectView(R.id.act_view_btn)
	RadioButton view_btn;
	@InjectView(R.id.act_prizelist_btn)
	RadioButton prizelist_btn;
	@InjectView(R.id.impolite_title_textview)
	TextView Impolite_tilte;
	@InjectView(R.id.tb_toolbar)
	Toolbar toolbar;
	private ActivityInfo shareContent;
	private NewsRequester homeDataHelper;
	private String title;
	private String userId;
	private Handler backgroundHandler;
	/**
	 * Set when the upload tab button is tapped; onUserLeaveHint then re-enables sync and push.
	 */
	private boolean uploadClicked = false;

	final void sendHandlerMessage(int what, int arg1, int arg2, Object obj) {
		// obtainMessage takes the message from the handler's pool with the handler already set as
		// its target.
		Message msg = uiHandler.obtainMessage(what, arg1, arg2, obj);
		uiHandler.sendMessage(msg);
	}

	private void startBackgroundThread() {
		// The thread must be started before getLooper is read; onDestroy quits this looper.
		HandlerThread handlerThread = new HandlerThread("HandlerThread");
		handlerThread.start();
		backgroundHandler = new Handler(handlerThread.getLooper());
	}

	/**
	 * 用户的UI的界面
	 */
	private void initUserInfo() {
		// Injection must come first, because the toolbar and title are used right after it.
		ButterKnife.inject(this);
		setSupportActionBar(toolbar);
		if (!TextUtils.isEmpty(title)) {
			Impolite_tilte.setText(title);
		}
		SharedPreferences preferences = getSharedPreferences("contacttext", Context.MODE_PRIVATE);
		// Missing keys yield empty strings. "nikeName" is passed to setImei and "contact" to
		// setDeviceToken.
		String imei = preferences.getString("nikeName", "");
		String account = preferences.getString("contact", "");
		application.setImei(imei);
		application.setDeviceToken(account);
	}

	/**
	 * 设置四个Tab的界面.
	 */
	private void setupTabs() {
		// setup() must be called before tabs are added when the TabHost is not driven by a
		// TabActivity. Each tag and indicator use the same string resource, which onTabChanged
		// compares against and also uses as the fragment tag.
		mTabHost.setup();
		mTabHost.setOnTabChangedListener(this);
		/***设置四个Tab需要跳转的页面*/
		TabSpec indexSpec = mTabHost.newTabSpec(getString(R.string.impolite_index));
		indexSpec.setIndicator(getString(R.string.impolite_index));
		indexSpec.setContent(new HomeTabContentFactory(this.getBaseContext()));
		mTabHost.addTab(indexSpec);

		TabSpec uploadSpec = mTabHost.newTabSpec(getString(R.string.impolite_upload));
		uploadSpec.setIndicator(getString(R.string.impolite_upload));
		uploadSpec.setContent(new HomeTabContentFactory(this.getBaseContext()));
		mTabHost.addTab(uploadSpec);

		TabSpec viewSpec = mTabHost.newTabSpec(getString(R.string.impolite_view));
		viewSpec.setIndicator(getString(R.string.impolite_view));
		viewSpec.setContent(new HomeTabContentFactory(this.getBaseContext()));
		mTabHost.addTab(viewSpec);

		TabSpec prizeSpec = mTabHost.newTabSpec(getString(R.string.impolite_prize));
		prizeSpec.setIndicator(getString(R.string.impolite_prize));
		prizeSpec.setContent(new HomeTabContentFactory(this.getBaseContext()));
		mTabHost.addTab(prizeSpec);
		mTabHost.setCurrentTab(0);
	}

	/**
	 * 分享活动. ex:分享该活动到第三方
	 * 
	 */
	private void share() {
		// The shared content is the application's theme config; when there is none, only an error
		// toast is shown.
		shareContent = NewsApplication.getInstance().getThemeConfig();
		if (shareContent != null) {
			ShareInfo.showShareActivity(NewsApplication.getInstance(), shareContent, null, shareListener);
		} else {
			ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.no_share_content));
		}
	}

	private void loadHomeData() {
		homeDataHelper.requestActivityInfo();
	}

	/**
	 * Activties离开和响应不同View的事件.
	 */
	@OnClick({ R.id.back_button, R.id.act_indext_btn, R.id.act_upload_btn, R.id.act_view_btn, R.id.act_prizelist_btn, R.id.share_button })
	public void ViewClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.act_indext_btn:
			mTabHost.setCurrentTabByTag(getString(R.string.impolite_index));
			break;
		case R.id.act_upload_btn:
			// Tapping upload enables push and sync and records the tap for onUserLeaveHint.
			uploadClicked = true;
			application.setPushEnabled(true);
			application.setSyncEnabled(true);
			mTabHost.setCurrentTabByTag(getString(R.string.impolite_upload));
			break;
		case R.id.act_view_btn:
			mTabHost.setCurrentTabByTag(getString(R.string.impolite_view));
			break;
		case R.id.act_prizelist_btn:
			// An empty stored user ID counts as not logged in. LoginActivity opens with enterType
			// 5 and a tip, and onActivityResult switches to the prize tab when request 103 returns
			// RESULT_OK.
			if (TextUtils.isEmpty(SettingsPrefs.getUserId(getApplication()))) {
				// tips 如果没有登录显示的标题
				String tips = getResources().getString(R.string.activity_tips_no_login2).toString();
				Intent intent = new Intent(getApplication(), LoginActivity.class);
				intent.putExtra("enterType", 5);
				intent.putExtra("tips", tips);
				startActivityForResult(intent, 103);
			} else
				mTabHost.setCurrentTabByTag(getString(R.string.impolite_prize));
			break;
		case R.id.share_button:
			// ShareSDK is initialised again before each share.
			ShareSDK.initSDK(this);
			share();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isHomeActivityRunning() {
		ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is fetched. The result is true when that task's base activity
		// class name equals the fixed name below.
		List<RunningTaskInfo> runningTaskInfos = myManager.getRunningTasks(1);
		if (runningTaskInfos != null) {
			String className = "com.dralelin.news.activity.HomeTabActivity";
			int runningTaskSize = runningTaskInfos.size();
			for (int i = 0; i < runningTaskSize; i++) {
				String runningTaskName = runningTaskInfos.get(i).baseActivity.getClassName();
				if (className.equals(runningTaskName)) {
					return true;
				}
			}
			return false;
		} else
			return false;
	}
	
	/**
	 * Callback handed to the share sheet in share().
	 */
	MessageCallback shareListener = new HomeMessageCallback(this);

	public void loadPrizeData() {
		// Falls back to an empty ID when no theme config exists. The request sends that ID, the
		// channel and "4", and a JSONException is only printed.
		String themId = "";
		if(NewsApplication.getInstance().getThemeConfig() != null) {
			themId = NewsApplication.getInstance().getThemeConfig().getActivityId();
		}
		String channel = application.getChannel();
		try {
			homeDataHelper.submitOperation(themId, channel, "", "", "", "", "4", "", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showShareError() {
		ToastHelper.showHudToast(NewsApplication.getInstance(), R.drawable.error, getString(R.string.share_error));
	}

	/**
	 * Initialised with the instance, before onCreate runs; sendHandlerMessage posts to it.
	 */
	private HomeHandler uiHandler = new HomeHandler(this, this);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int eventX = (int) ev.getX();
		int eventY = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = eventX;
			downY = eventY;
			break;
		case MotionEvent.ACTION_UP:
			// 横向滑动大于200且纵向位移在-100到20之间时，返回上一界面
			int swipO = eventY - downY;
			int swipH = eventX - downX;
			// Example: a press at (100,300) released at (350,310) gives swipH 250 and swipO 10,
			// which triggers back. The event is still passed to super, so child views receive it
			// too.
			if (swipH > 200 && swipO < 20 && swipO > -100) {
				onBackPressed();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; other results skip both the fragment and super.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 103:
				// Switching tabs here runs onTabChanged, which sets currentFragment to the prize
				// fragment before the result is forwarded.
				mTabHost.setCurrentTabByTag(getString(R.string.impolite_prize));
				break;
			default:
				break;
			}
			// Relies on currentFragment having been set by an earlier onTabChanged call.
			currentFragment.handleActivityResult(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Both branches close the screen with the same slide-right transition.
		if (isHomeActivityRunning()) {
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			finish();
		} else {
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			finish();
		}
	}

	/**
	 * Assigned in onCreate before initUserInfo, which already uses it.
	 */
	private NewsApplication application = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_activity_home);
		// instance is set before ShareSDK is initialised with it.
		instance = this;
		ShareSDK.initSDK(instance);
		homeDataHelper = new NewsRequester(this, null);
		application = NewsApplication.getInstance();
		initUserInfo();
		setupTabs();
		startBackgroundThread();
		loadHomeData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the background looper started in onCreate.
		backgroundHandler.getLooper().quit();
		FileUtils.dropExtensionInPlace(userId);
		try {
			// 释放资源
			ShareSDK.stopSDK(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back key event goes to onBackPressed and is consumed; repeated events
		// fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking is paired as pause in onPause and resume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Every existing tab fragment is found by its tag and detached. The selected one is then
		// either added (on first use, with an enterType argument: index 1, view 6, prize 5, and
		// upload none) or reattached. Detaching keeps each fragment's instance, so returning to a
		// tab reuses it.
		FragmentManager fragmentManager = getSupportFragmentManager();
		IndexFragment indexFragment = (IndexFragment) fragmentManager.findFragmentByTag(getString(R.string.impolite_index));
		UploadMainFragment uploadFragment = (UploadMainFragment) fragmentManager.findFragmentByTag(getString(R.string.impolite_upload));
		IndexFragment viewFragment = (IndexFragment) fragmentManager.findFragmentByTag(getString(R.string.impolite_view));
		IndexFragment prizeFragment = (IndexFragment) fragmentManager.findFragmentByTag(getString(R.string.impolite_prize));
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (indexFragment != null)
			fragmentTransaction.detach(indexFragment);
		if (uploadFragment != null)
			fragmentTransaction.detach(uploadFragment);
		if (viewFragment != null)
			fragmentTransaction.detach(viewFragment);
		if (prizeFragment != null)
			fragmentTransaction.detach(prizeFragment);
		Logger.info("tabId = " + tabId);
		if (getString(R.string.impolite_index).equals(tabId)) {
			Bundle indexBundle = new Bundle();
			indexBundle.putInt("enterType", 1);
			if (indexFragment == null) {
				indexFragment = new IndexFragment();
				indexFragment.setArguments(indexBundle);
				fragmentTransaction.add(R.id.tabcontent, indexFragment, getString(R.string.impolite_index));
			} else
				fragmentTransaction.attach(indexFragment);
			currentFragment = indexFragment;
			Impolite_tilte.setText(application.getUserName());
			Impolite_tilte.setText(R.string.activity_title);
			indext_btn.setChecked(true);
		} else if (getString(R.string.impolite_upload).equals(tabId)) {
			if (uploadFragment == null) {
				uploadFragment = new UploadMainFragment();
				fragmentTransaction.add(R.id.tabcontent, uploadFragment, getString(R.string.impolite_upload));
			} else
				fragmentTransaction.attach(uploadFragment);
			currentFragment = uploadFragment;
			Impolite_tilte.setText(R.string.impolite_upload);
			upload_btn.setChecked(true);
		} else if (getString(R.string.impolite_view).equals(tabId)) {
			Bundle viewBundle = new Bundle();
			viewBundle.putInt("enterType", 6);
			if (viewFragment == null) {
				viewFragment = new IndexFragment();
				viewFragment.setArguments(viewBundle);
				fragmentTransaction.add(R.id.tabcontent, viewFragment, getString(R.string.impolite_view));
			} else
				fragmentTransaction.attach(viewFragment);
			currentFragment = viewFragment;
			Impolite_tilte.setText(R.string.impolite_view);
			view_btn.setChecked(true);
		} else if (getString(R.string.impolite_prize).equals(tabId)) {
			Bundle prizeBundle = new Bundle();
			prizeBundle.putInt("enterType", 5);
			if (prizeFragment == null) {
				prizeFragment = new IndexFragment();
				prizeFragment.setArguments(prizeBundle);
				fragmentTransaction.add(R.id.tabcontent, prizeFragment, getString(R.string.impolite_prize));
			} else {
				fragmentTransaction.attach(prizeFragment);
			}
			currentFragment = prizeFragment;
			Impolite_tilte.setText(R.string.impolite_prize);
			prizelist_btn.setChecked(true);
		}
		// commitAllowingStateLoss lets the switch go through even after the activity state has
		// been saved.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onUserLeaveHint() {
		// When the user leaves the screen after having tapped upload, sync and push are enabled
		// again.
		if (uploadClicked) {
			application.setSyncEnabled(true);
			application.setPushEnabled(true);
		}
		super.onUserLeaveHint();
	}
}
